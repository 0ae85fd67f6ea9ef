/*
 * Wraps the activity_ordini_fragment_list layout as an object with one final field per child: a
 * FrameLayout root holding a plain View divisorio, an ImageView and four TextViews. Both inflate
 * overloads end in bind, which looks up the six children by ID in order. bind returns the object
 * when all are present and otherwise throws, naming the first one missing.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityOrdiniFragmentListBinding implements ViewBinding {
  /**
   * The root is typed FrameLayout because bind casts to it, so changing the layout's top element
   * requires changing this type and that cast together.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any element class with this ID satisfies the lookup.
   */
  @NonNull
  public final View divisorio;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView lblDataOrdine;

  @NonNull
  public final TextView lblOrdineTotale;

  @NonNull
  public final TextView txtNumArticoli;

  @NonNull
  public final TextView txtStatoOrdine;

  /**
   * Private; only bind calls it, once all six lookups have returned non-null views.
   */
  private ActivityOrdiniFragmentListBinding(@NonNull FrameLayout rootView,
      @NonNull View divisorio, @NonNull ImageView imageView10, @NonNull TextView lblDataOrdine,
      @NonNull TextView lblOrdineTotale, @NonNull TextView txtNumArticoli,
      @NonNull TextView txtStatoOrdine) {
    this.rootView = rootView;
    this.divisorio = divisorio;
    this.imageView10 = imageView10;
    this.lblDataOrdine = lblDataOrdine;
    this.lblOrdineTotale = lblOrdineTotale;
    this.txtNumArticoli = txtNumArticoli;
    this.txtStatoOrdine = txtStatoOrdine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrdiniFragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdiniFragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout params without attaching the root. The explicit
    // addView below attaches it when asked, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_ordini_fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdiniFragmentListBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it identifies the view that was
    // null. For example, if divisorio and imageView10 are found but lblDataOrdine is missing, the
    // message names lblDataOrdine.
    missingId: {
      id = R.id.divisorio;
      View divisorio = ViewBindings.findChildViewById(rootView, id);
      if (divisorio == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.lblDataOrdine;
      TextView lblDataOrdine = ViewBindings.findChildViewById(rootView, id);
      if (lblDataOrdine == null) {
        break missingId;
      }

      id = R.id.lblOrdineTotale;
      TextView lblOrdineTotale = ViewBindings.findChildViewById(rootView, id);
      if (lblOrdineTotale == null) {
        break missingId;
      }

      id = R.id.txtNumArticoli;
      TextView txtNumArticoli = ViewBindings.findChildViewById(rootView, id);
      if (txtNumArticoli == null) {
        break missingId;
      }

      id = R.id.txtStatoOrdine;
      TextView txtStatoOrdine = ViewBindings.findChildViewById(rootView, id);
      if (txtStatoOrdine == null) {
        break missingId;
      }

      return new ActivityOrdiniFragmentListBinding((FrameLayout) rootView, divisorio, imageView10,
          lblDataOrdine, lblOrdineTotale, txtNumArticoli, txtStatoOrdine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
