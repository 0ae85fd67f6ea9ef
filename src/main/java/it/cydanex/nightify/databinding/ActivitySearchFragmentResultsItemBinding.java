/*
 * Binds one row of the search results list to its views. `inflate` loads the row layout and passes
 * the root to `bind`. `bind` finds five required children by id and keeps them, with the root, in
 * final public fields, so callers read fields instead of calling `findViewById`. If a child is
 * absent, `bind` stops at the first missing id and throws with that id's resource name, so the
 * layout file and this class must keep the same ids.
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

public final class ActivitySearchFragmentResultsItemBinding implements ViewBinding {
  /**
   * Root of the inflated row; it is reachable only through `getRoot`, not as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imgProdottoLista;

  @NonNull
  public final TextView textCC;

  @NonNull
  public final TextView txtNomeCategoria;

  @NonNull
  public final TextView txtNomeProdotto;

  /**
   * Private so that instances come only from `bind`, after every view has been found non-null.
   */
  private ActivitySearchFragmentResultsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView imgProdottoLista,
      @NonNull TextView textCC, @NonNull TextView txtNomeCategoria,
      @NonNull TextView txtNomeProdotto) {
    this.rootView = rootView;
    this.container = container;
    this.imgProdottoLista = imgProdottoLista;
    this.textCC = textCC;
    this.txtNomeCategoria = txtNomeCategoria;
    this.txtNomeProdotto = txtNomeProdotto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFragmentResultsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFragmentResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attachment is always false here. When
    // `attachToParent` is true the root is added by hand just after, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_search_fragment_results_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFragmentResultsItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // Labeled block. Each failed lookup breaks out with `id` still naming the missing view, and
    // success returns from inside, so the code after the block runs only on failure. For example,
    // if `textCC` is absent, `id` equals `R.id.textCC`, and the `container` and `imgProdottoLista`
    // lookups have already succeeded.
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

      id = R.id.textCC;
      TextView textCC = ViewBindings.findChildViewById(rootView, id);
      if (textCC == null) {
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

      // The cast requires the layout's root to be a `ConstraintLayout`; any other root class
      // throws `ClassCastException`.
      return new ActivitySearchFragmentResultsItemBinding((ConstraintLayout) rootView, container,
          imgProdottoLista, textCC, txtNomeCategoria, txtNomeProdotto);
    }
    // `getResourceName` turns the numeric id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
