/*
 * Holds typed references to a category filter layout with a confirm button, a list and a tab bar,
 * rooted in a ConstraintLayout. Both inflate overloads create the view tree and pass it to bind.
 * bind checks the three children in declaration order and fails with the name of the first missing
 * one, so a returned binding never holds a null field.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import it.cydanex.nightify.R;

public final class ActivitySearchFragmentFilterCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final RecyclerView recyclerViewt;

  @NonNull
  public final TabLayout tabLayoutCategorie;

  private ActivitySearchFragmentFilterCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmBtn, @NonNull RecyclerView recyclerViewt,
      @NonNull TabLayout tabLayoutCategorie) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.recyclerViewt = recyclerViewt;
    this.tabLayoutCategorie = tabLayoutCategorie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFragmentFilterCategoriesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFragmentFilterCategoriesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; passing true here would make inflate return
    // the parent instead of the layout root. addView below attaches the root when asked, and it
    // needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.activity_search_fragment_filter_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFragmentFilterCategoriesBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first one missing is reported by ID.
    int id;
    // Lookups run confirmBtn, recyclerViewt, then tabLayoutCategorie. If recyclerViewt is missing,
    // for example, the tab lookup is skipped and id stays R.id.recyclerViewt for the message.
    missingId: {
      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.recyclerViewt;
      RecyclerView recyclerViewt = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewt == null) {
        break missingId;
      }

      id = R.id.tabLayoutCategorie;
      TabLayout tabLayoutCategorie = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutCategorie == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here, after all lookups have succeeded.
      return new ActivitySearchFragmentFilterCategoriesBinding((ConstraintLayout) rootView,
          confirmBtn, recyclerViewt, tabLayoutCategorie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
