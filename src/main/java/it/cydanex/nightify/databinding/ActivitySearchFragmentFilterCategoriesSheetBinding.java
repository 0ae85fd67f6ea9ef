/*
 * Gives typed access to a LinearLayout-rooted category layout that holds a cancel icon, a
 * CategoryVertical view, a list and a text label. inflate creates the tree under an optional
 * parent and hands it to bind. bind looks up the four children in field order and throws a
 * NullPointerException naming the first absent ID, so a returned binding has every field set.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;
import it.cydanex.nightify.prodotti.CategoryVertical;

public final class ActivitySearchFragmentFilterCategoriesSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelIconBtn;

  /**
   * Typed as the app's CategoryVertical view, so the layout must place that class or a subclass at
   * this ID. Any other view type there fails with ClassCastException when bind assigns the lookup
   * result.
   */
  @NonNull
  public final CategoryVertical categorieView2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView3;

  private ActivitySearchFragmentFilterCategoriesSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelIconBtn, @NonNull CategoryVertical categorieView2,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.cancelIconBtn = cancelIconBtn;
    this.categorieView2 = categorieView2;
    this.recyclerView = recyclerView;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFragmentFilterCategoriesSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFragmentFilterCategoriesSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so that inflate returns the layout root. A true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_search_fragment_filter_categories_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFragmentFilterCategoriesSheetBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first one missing is reported by ID.
    int id;
    // The first ID not found is the one reported; for example, a missing recyclerView leaves
    // textView3 unsearched and id equal to R.id.recyclerView.
    missingId: {
      id = R.id.cancelIconBtn;
      ImageView cancelIconBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelIconBtn == null) {
        break missingId;
      }

      id = R.id.categorieView2;
      CategoryVertical categorieView2 = ViewBindings.findChildViewById(rootView, id);
      if (categorieView2 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivitySearchFragmentFilterCategoriesSheetBinding((LinearLayout) rootView,
          cancelIconBtn, categorieView2, recyclerView, textView3);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
