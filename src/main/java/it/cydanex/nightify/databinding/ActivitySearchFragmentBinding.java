/*
 * Binds the search screen layout to typed fields so callers can reach its views without repeated
 * lookups. Callers get an instance from one of the two inflate methods or from bind, and both
 * inflate methods end in bind once the view tree exists. bind resolves every required child by ID
 * in a fixed order and throws on the first one that is absent, so a constructed instance never
 * holds a null field. The root view is returned by getRoot and is also stored as gestureListener.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;
import it.cydanex.nightify.customViews.CustomEditText;

public final class ActivitySearchFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final TextView categoryButton;

  @NonNull
  public final TextView dateButton;

  /**
   * This is the same object as the root layout: bind assigns the cast root here instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout gestureListener;

  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final ProgressBar prodottispinner;

  @NonNull
  public final ConstraintLayout progressHolder;

  @NonNull
  public final RecyclerView recyclerViewSearch;

  @NonNull
  public final ConstraintLayout searchBarHolder;

  @NonNull
  public final CustomEditText searchEditText1;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView whereButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivitySearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelIcon, @NonNull TextView categoryButton,
      @NonNull TextView dateButton, @NonNull ConstraintLayout gestureListener,
      @NonNull ConstraintLayout linearLayout2, @NonNull ProgressBar prodottispinner,
      @NonNull ConstraintLayout progressHolder, @NonNull RecyclerView recyclerViewSearch,
      @NonNull ConstraintLayout searchBarHolder, @NonNull CustomEditText searchEditText1,
      @NonNull ImageView searchIcon, @NonNull TextView tv1, @NonNull TextView whereButton) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.categoryButton = categoryButton;
    this.dateButton = dateButton;
    this.gestureListener = gestureListener;
    this.linearLayout2 = linearLayout2;
    this.prodottispinner = prodottispinner;
    this.progressHolder = progressHolder;
    this.recyclerViewSearch = recyclerViewSearch;
    this.searchBarHolder = searchBarHolder;
    this.searchEditText1 = searchEditText1;
    this.searchIcon = searchIcon;
    this.tv1 = tv1;
    this.whereButton = whereButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root; with true it would return the parent,
    // and bind would search the wrong view. When a parent is given, it still supplies layout
    // parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_search_fragment, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFragmentBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first one missing is reported by ID.
    int id;
    // Any failed lookup breaks out of this labelled block with id still holding the ID that was
    // being searched, and the code after the block turns that ID into the error message. For
    // example, if date_button is absent, cancelIcon and category_button succeed, id is left as
    // R.id.date_button, and the exception names that resource.
    missingId: {
      id = R.id.cancelIcon;
      ImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.category_button;
      TextView categoryButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryButton == null) {
        break missingId;
      }

      id = R.id.date_button;
      TextView dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      // The layout root must itself be a ConstraintLayout; any other root type makes this cast
      // throw ClassCastException before the remaining lookups run.
      ConstraintLayout gestureListener = (ConstraintLayout) rootView;

      id = R.id.linearLayout2;
      ConstraintLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.prodottispinner;
      ProgressBar prodottispinner = ViewBindings.findChildViewById(rootView, id);
      if (prodottispinner == null) {
        break missingId;
      }

      id = R.id.progress_holder;
      ConstraintLayout progressHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressHolder == null) {
        break missingId;
      }

      id = R.id.recyclerViewSearch;
      RecyclerView recyclerViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSearch == null) {
        break missingId;
      }

      id = R.id.search_bar_holder;
      ConstraintLayout searchBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchBarHolder == null) {
        break missingId;
      }

      id = R.id.searchEditText1;
      CustomEditText searchEditText1 = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText1 == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.where_button;
      TextView whereButton = ViewBindings.findChildViewById(rootView, id);
      if (whereButton == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so no null is passed to the
      // constructor.
      return new ActivitySearchFragmentBinding((ConstraintLayout) rootView, cancelIcon,
          categoryButton, dateButton, gestureListener, linearLayout2, prodottispinner,
          progressHolder, recyclerViewSearch, searchBarHolder, searchEditText1, searchIcon, tv1,
          whereButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for a readable
    // message; it throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
