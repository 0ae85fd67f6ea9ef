/*
 * Wraps one row layout, a LinearLayout holding a name label and a radio button, in typed fields.
 * inflate builds the row and passes it to bind, which requires both children and throws a
 * NullPointerException naming the first one it cannot find.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivitySearchFragmentFilterCategoriesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final RadioButton radioButton;

  private ActivitySearchFragmentFilterCategoriesItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryName, @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFragmentFilterCategoriesItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the row gets no layout parameters from a container. Passing the list as
    // parent with attachToParent false lets the row's declared width and height apply without
    // attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFragmentFilterCategoriesItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_fragment_filter_categories_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFragmentFilterCategoriesItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first one missing is reported by ID.
    int id;
    // If categoryName is missing, the radio button is never searched for and id stays
    // R.id.categoryName.
    missingId: {
      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // This root is cast to LinearLayout rather than ConstraintLayout, so the row layout must
      // have a LinearLayout root.
      return new ActivitySearchFragmentFilterCategoriesItemBinding((LinearLayout) rootView,
          categoryName, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
