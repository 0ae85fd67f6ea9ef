/*
 * Holds the four required children of the activity_ordini_dettaglio_item layout: an image and
 * three TextViews under a ConstraintLayout root. The inflate overloads create the tree and call
 * bind, which resolves each child by ID in a fixed order. bind builds the object only when all
 * four exist, and otherwise throws an exception naming the first missing ID.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityOrdiniDettaglioItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgProdottoOrdine;

  @NonNull
  public final TextView lblNomeArticolo;

  @NonNull
  public final TextView lblPrezzoArticolo;

  @NonNull
  public final TextView txtCategoriaArticolo;

  /**
   * Private, so only bind constructs it, after its null checks; because all fields are final,
   * every field stays non-null for the object's lifetime.
   */
  private ActivityOrdiniDettaglioItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgProdottoOrdine, @NonNull TextView lblNomeArticolo,
      @NonNull TextView lblPrezzoArticolo, @NonNull TextView txtCategoriaArticolo) {
    this.rootView = rootView;
    this.imgProdottoOrdine = imgProdottoOrdine;
    this.lblNomeArticolo = lblNomeArticolo;
    this.lblPrezzoArticolo = lblPrezzoArticolo;
    this.txtCategoriaArticolo = txtCategoriaArticolo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrdiniDettaglioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdiniDettaglioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout params. With attachToParent false the root stays
    // detached and the caller decides where it goes.
    View root = inflater.inflate(R.layout.activity_ordini_dettaglio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdiniDettaglioItemBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the ID of the lookup that failed. If imgProdottoOrdine and
    // lblNomeArticolo are found but lblPrezzoArticolo is missing, the message names
    // lblPrezzoArticolo.
    missingId: {
      id = R.id.imgProdottoOrdine;
      ImageView imgProdottoOrdine = ViewBindings.findChildViewById(rootView, id);
      if (imgProdottoOrdine == null) {
        break missingId;
      }

      id = R.id.lblNomeArticolo;
      TextView lblNomeArticolo = ViewBindings.findChildViewById(rootView, id);
      if (lblNomeArticolo == null) {
        break missingId;
      }

      id = R.id.lblPrezzoArticolo;
      TextView lblPrezzoArticolo = ViewBindings.findChildViewById(rootView, id);
      if (lblPrezzoArticolo == null) {
        break missingId;
      }

      id = R.id.txtCategoriaArticolo;
      TextView txtCategoriaArticolo = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoriaArticolo == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ActivityOrdiniDettaglioItemBinding((ConstraintLayout) rootView, imgProdottoOrdine,
          lblNomeArticolo, lblPrezzoArticolo, txtCategoriaArticolo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
