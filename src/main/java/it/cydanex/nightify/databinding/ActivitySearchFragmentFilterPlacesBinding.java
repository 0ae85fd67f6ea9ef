/*
 * Binds a places filter layout to typed fields: a text field, a suggestion list, a search button,
 * a progress bar and a label. inflate creates the tree under an optional parent and passes it to
 * bind. bind looks up the five children in order and throws on the first missing ID, so a returned
 * binding has no null field. The root must be a ConstraintLayout for the final cast to succeed.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivitySearchFragmentFilterPlacesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as EditText, so the layout may use any EditText subclass at this ID, such as
   * AutoCompleteTextView, but a plain TextView there fails the cast in bind.
   */
  @NonNull
  public final EditText autoCompleteTextView;

  @NonNull
  public final RecyclerView autocompleteListView;

  @NonNull
  public final TextView btnSearch;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final TextView tvSelect;

  private ActivitySearchFragmentFilterPlacesBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText autoCompleteTextView, @NonNull RecyclerView autocompleteListView,
      @NonNull TextView btnSearch, @NonNull ProgressBar progressLoader,
      @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.autoCompleteTextView = autoCompleteTextView;
    this.autocompleteListView = autocompleteListView;
    this.btnSearch = btnSearch;
    this.progressLoader = progressLoader;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFragmentFilterPlacesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFragmentFilterPlacesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping false here makes inflate return the layout root rather than the parent; attaching,
    // when requested, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_fragment_filter_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFragmentFilterPlacesBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first one missing is reported by ID.
    int id;
    // For instance, with btnSearch absent the first two lookups succeed, id ends as
    // R.id.btnSearch, and progressLoader and tvSelect are never searched.
    missingId: {
      id = R.id.autoCompleteTextView;
      EditText autoCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView == null) {
        break missingId;
      }

      id = R.id.autocomplete_list_view;
      RecyclerView autocompleteListView = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteListView == null) {
        break missingId;
      }

      id = R.id.btnSearch;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.progressLoader;
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.tvSelect;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      return new ActivitySearchFragmentFilterPlacesBinding((ConstraintLayout) rootView,
          autoCompleteTextView, autocompleteListView, btnSearch, progressLoader, tvSelect);
    }
    // The message joins the fixed prefix with the full resource name, which in the case above ends
    // in id/btnSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
