/*
 * Holds typed references to eight views of the activity_home_fragment layout, among them a
 * CategorieView, a RecyclerView and the SwipeRefreshLayout rvProdottiRefresh. Both inflate methods
 * end in bind, which searches the root's subtree for each id in a fixed order. The binding is
 * built only if all eight are found; the first null becomes a NullPointerException carrying that
 * id's resource name.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;
import it.cydanex.nightify.prodotti.CategorieView;

public final class ActivityHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout must declare exactly CategorieView or a subclass of it, or the lookup's cast fails.
   */
  @NonNull
  public final CategorieView categorieView;

  @NonNull
  public final ImageView imageView;

  /**
   * The element with id imageView1 must be an ImageButton, while imageView is a plain ImageView;
   * swapping the two types in XML breaks the casts.
   */
  @NonNull
  public final ImageButton imageView1;

  @NonNull
  public final TextView labelNoArticoli;

  /**
   * prodottispinner2 and prodottispinner23 differ in type, LinearLayout and ProgressBar. Their ids
   * cannot be exchanged in the layout without also changing these fields.
   */
  @NonNull
  public final LinearLayout prodottispinner2;

  @NonNull
  public final ProgressBar prodottispinner23;

  @NonNull
  public final RecyclerView rvProdotti;

  @NonNull
  public final SwipeRefreshLayout rvProdottiRefresh;

  private ActivityHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategorieView categorieView, @NonNull ImageView imageView,
      @NonNull ImageButton imageView1, @NonNull TextView labelNoArticoli,
      @NonNull LinearLayout prodottispinner2, @NonNull ProgressBar prodottispinner23,
      @NonNull RecyclerView rvProdotti, @NonNull SwipeRefreshLayout rvProdottiRefresh) {
    this.rootView = rootView;
    this.categorieView = categorieView;
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.labelNoArticoli = labelNoArticoli;
    this.prodottispinner2 = prodottispinner2;
    this.prodottispinner23 = prodottispinner23;
    this.rvProdotti = rvProdotti;
    this.rvProdottiRefresh = rvProdottiRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached root without parent layout params; the three-argument form is needed
    // when a container must size the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching, if requested, is the addView call
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categorieView;
      CategorieView categorieView = ViewBindings.findChildViewById(rootView, id);
      if (categorieView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageButton imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.labelNoArticoli;
      TextView labelNoArticoli = ViewBindings.findChildViewById(rootView, id);
      if (labelNoArticoli == null) {
        break missingId;
      }

      id = R.id.prodottispinner2;
      LinearLayout prodottispinner2 = ViewBindings.findChildViewById(rootView, id);
      if (prodottispinner2 == null) {
        break missingId;
      }

      id = R.id.prodottispinner23;
      ProgressBar prodottispinner23 = ViewBindings.findChildViewById(rootView, id);
      if (prodottispinner23 == null) {
        break missingId;
      }

      id = R.id.rvProdotti;
      // The search covers the whole subtree, so rvProdotti is found even when nested inside
      // rvProdottiRefresh. Moving it between containers in XML does not affect bind.
      RecyclerView rvProdotti = ViewBindings.findChildViewById(rootView, id);
      if (rvProdotti == null) {
        break missingId;
      }

      id = R.id.rvProdottiRefresh;
      SwipeRefreshLayout rvProdottiRefresh = ViewBindings.findChildViewById(rootView, id);
      if (rvProdottiRefresh == null) {
        break missingId;
      }

      // Every argument is non-null here because each lookup broke out on null; only the root cast
      // can still fail.
      return new ActivityHomeFragmentBinding((ConstraintLayout) rootView, categorieView, imageView,
          imageView1, labelNoArticoli, prodottispinner2, prodottispinner23, rvProdotti,
          rvProdottiRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
