/*
 * Binds the activity_home_singolo_fragment layout to one object holding its ConstraintLayout root,
 * one Button, three ImageViews and seven TextViews. Both inflate overloads end in bind. bind looks
 * up each of the eleven child ids in a fixed order and constructs the holder only once every
 * lookup has succeeded; otherwise it throws. The private constructor stores the results in final
 * fields, so a binding instance never changes which views it points to.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityHomeSingoloFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btAcquista;

  @NonNull
  public final ImageView btnNavigazione;

  @NonNull
  public final ImageView imgEvento;

  @NonNull
  public final ImageView imgLuogo;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView txtCittaLuogo;

  @NonNull
  public final TextView txtDataEvento;

  @NonNull
  public final TextView txtDescrizioneProdotto;

  @NonNull
  public final TextView txtNomeEvento;

  @NonNull
  public final TextView txtNomeLuogo;

  @NonNull
  public final TextView txtindirizzoLuogo;

  /**
   * Only bind calls this, after checking that each argument is non-null, so every public field is
   * set to a view found in the layout.
   */
  private ActivityHomeSingoloFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btAcquista, @NonNull ImageView btnNavigazione, @NonNull ImageView imgEvento,
      @NonNull ImageView imgLuogo, @NonNull TextView textView16, @NonNull TextView txtCittaLuogo,
      @NonNull TextView txtDataEvento, @NonNull TextView txtDescrizioneProdotto,
      @NonNull TextView txtNomeEvento, @NonNull TextView txtNomeLuogo,
      @NonNull TextView txtindirizzoLuogo) {
    this.rootView = rootView;
    this.btAcquista = btAcquista;
    this.btnNavigazione = btnNavigazione;
    this.imgEvento = imgEvento;
    this.imgLuogo = imgLuogo;
    this.textView16 = textView16;
    this.txtCittaLuogo = txtCittaLuogo;
    this.txtDataEvento = txtDataEvento;
    this.txtDescrizioneProdotto = txtDescrizioneProdotto;
    this.txtNomeEvento = txtNomeEvento;
    this.txtNomeLuogo = txtNomeLuogo;
    this.txtindirizzoLuogo = txtindirizzoLuogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeSingoloFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so no parent is supplied to
    // resolve the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeSingoloFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attachment, if requested, happens in the
    // next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home_singolo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeSingoloFragmentBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out and is reported by its resource name.
    int id;
    // id is updated before each lookup, so after a break it still names the view that was not
    // found. If two views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.btAcquista;
      Button btAcquista = ViewBindings.findChildViewById(rootView, id);
      if (btAcquista == null) {
        break missingId;
      }

      id = R.id.btnNavigazione;
      ImageView btnNavigazione = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigazione == null) {
        break missingId;
      }

      id = R.id.imgEvento;
      ImageView imgEvento = ViewBindings.findChildViewById(rootView, id);
      if (imgEvento == null) {
        break missingId;
      }

      id = R.id.imgLuogo;
      ImageView imgLuogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLuogo == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.txtCittaLuogo;
      TextView txtCittaLuogo = ViewBindings.findChildViewById(rootView, id);
      if (txtCittaLuogo == null) {
        break missingId;
      }

      id = R.id.txtDataEvento;
      TextView txtDataEvento = ViewBindings.findChildViewById(rootView, id);
      if (txtDataEvento == null) {
        break missingId;
      }

      id = R.id.txtDescrizioneProdotto;
      TextView txtDescrizioneProdotto = ViewBindings.findChildViewById(rootView, id);
      if (txtDescrizioneProdotto == null) {
        break missingId;
      }

      id = R.id.txtNomeEvento;
      TextView txtNomeEvento = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeEvento == null) {
        break missingId;
      }

      id = R.id.txtNomeLuogo;
      TextView txtNomeLuogo = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeLuogo == null) {
        break missingId;
      }

      id = R.id.txtindirizzoLuogo;
      TextView txtindirizzoLuogo = ViewBindings.findChildViewById(rootView, id);
      if (txtindirizzoLuogo == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityHomeSingoloFragmentBinding((ConstraintLayout) rootView, btAcquista,
          btnNavigazione, imgEvento, imgLuogo, textView16, txtCittaLuogo, txtDataEvento,
          txtDescrizioneProdotto, txtNomeEvento, txtNomeLuogo, txtindirizzoLuogo);
    }
    // getResourceName gives a qualified name in package:id/entry form, which is appended to the
    // message. For example, a missing imgLuogo yields a message ending in id/imgLuogo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
