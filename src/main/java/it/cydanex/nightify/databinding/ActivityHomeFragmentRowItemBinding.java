/*
 * Holds typed references to the container, imgProdottoLista, txtNomeCategoria, txtNomeProdotto and
 * txtPrezzoProdottoLista views of the activity_home_fragment_row_item layout. Inflating goes
 * through bind, which searches the root's descendants for the five ids in order and builds the
 * binding only when every one is present. The first missing id ends the search with a
 * NullPointerException.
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

public final class ActivityHomeFragmentRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout distinct from the root. findChildViewById never matches the root view, so
   * if the id container were moved onto the root element, bind would throw for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imgProdottoLista;

  @NonNull
  public final TextView txtNomeCategoria;

  @NonNull
  public final TextView txtNomeProdotto;

  @NonNull
  public final TextView txtPrezzoProdottoLista;

  /**
   * Private, so bind is the only source of instances and every field is non-null.
   */
  private ActivityHomeFragmentRowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView imgProdottoLista,
      @NonNull TextView txtNomeCategoria, @NonNull TextView txtNomeProdotto,
      @NonNull TextView txtPrezzoProdottoLista) {
    this.rootView = rootView;
    this.container = container;
    this.imgProdottoLista = imgProdottoLista;
    this.txtNomeCategoria = txtNomeCategoria;
    this.txtNomeProdotto = txtNomeProdotto;
    this.txtPrezzoProdottoLista = txtPrezzoProdottoLista;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeFragmentRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeFragmentRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. With attachToParent true the root is added
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home_fragment_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeFragmentRowItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so if both imgProdottoLista and txtNomeProdotto are
    // absent, only imgProdottoLista is reported.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imgProdottoLista;
      ImageView imgProdottoLista = ViewBindings.findChildViewById(rootView, id);
      if (imgProdottoLista == null) {
        break missingId;
      }

      id = R.id.txtNomeCategoria;
      TextView txtNomeCategoria = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeCategoria == null) {
        break missingId;
      }

      id = R.id.txtNomeProdotto;
      TextView txtNomeProdotto = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeProdotto == null) {
        break missingId;
      }

      id = R.id.txtPrezzoProdottoLista;
      TextView txtPrezzoProdottoLista = ViewBindings.findChildViewById(rootView, id);
      if (txtPrezzoProdottoLista == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups pass. A wrong root class
      // therefore shows up as ClassCastException rather than the missing-view message.
      return new ActivityHomeFragmentRowItemBinding((ConstraintLayout) rootView, container,
          imgProdottoLista, txtNomeCategoria, txtNomeProdotto, txtPrezzoProdottoLista);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
