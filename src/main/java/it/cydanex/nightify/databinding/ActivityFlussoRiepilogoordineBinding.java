/*
 * Holds typed references to 25 views found by id in the activity_flusso_riepilogoordine layout,
 * plus its ConstraintLayout root. Both inflate methods inflate that layout and hand the root to
 * bind. bind looks the views up one by one in a fixed order and passes them all to the private
 * constructor only when every lookup succeeds. The first lookup that comes back null ends the
 * search and becomes a NullPointerException naming that view's resource. Callers read the public
 * fields after binding, and nothing in the class changes them later.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityFlussoRiepilogoordineBinding implements ViewBinding {
  /**
   * Kept private and typed as the layout's root class; callers reach it through getRoot, which
   * returns the same instance bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor, so it keeps pointing at the
   * view found during bind. A view swapped into the hierarchy later under the same id is not
   * picked up.
   */
  @NonNull
  public final Button btModModalitaSped;

  @NonNull
  public final Button btModificaDatiSped;

  @NonNull
  public final Button btProcediPagamento;

  /**
   * ImageButton does not extend Button, so this element cannot become a plain Button in the layout
   * unless the field type changes too. Otherwise the lookup's implicit cast fails with
   * ClassCastException.
   */
  @NonNull
  public final ImageButton buttonDeleteVoucher;

  @NonNull
  public final Button buttonvoucher;

  @NonNull
  public final Button confirmVoucher;

  @NonNull
  public final EditText labelVoucher;

  /**
   * Both RecyclerView fields are bare references. No adapter or layout manager is attached here,
   * so the owning screen must set them before the lists show content.
   */
  @NonNull
  public final RecyclerView recyclerDatiSpedizione;

  @NonNull
  public final RecyclerView recyclerViewRiepilogo;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView31;

  @NonNull
  public final TextView textView34;

  @NonNull
  public final TextView titleSped;

  /**
   * The lookup is cast to the androidx.appcompat Toolbar, so the layout must declare that class or
   * a subclass, not android.widget.Toolbar.
   */
  @NonNull
  public final Toolbar toolbar4;

  @NonNull
  public final TextView txtIVA;

  @NonNull
  public final TextView txtModSpe;

  @NonNull
  public final TextView txtSconto;

  @NonNull
  public final TextView txtSpesepagamento;

  @NonNull
  public final TextView txtSpesespedizione;

  @NonNull
  public final TextView txtTotale;

  /**
   * Private so that bind is the only way to create an instance, which keeps every field non-null
   * as the annotations state. The argument order must match the call in bind.
   */
  private ActivityFlussoRiepilogoordineBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btModModalitaSped, @NonNull Button btModificaDatiSped,
      @NonNull Button btProcediPagamento, @NonNull ImageButton buttonDeleteVoucher,
      @NonNull Button buttonvoucher, @NonNull Button confirmVoucher,
      @NonNull EditText labelVoucher, @NonNull RecyclerView recyclerDatiSpedizione,
      @NonNull RecyclerView recyclerViewRiepilogo, @NonNull TextView textView20,
      @NonNull TextView textView26, @NonNull TextView textView27, @NonNull TextView textView28,
      @NonNull TextView textView29, @NonNull TextView textView30, @NonNull TextView textView31,
      @NonNull TextView textView34, @NonNull TextView titleSped, @NonNull Toolbar toolbar4,
      @NonNull TextView txtIVA, @NonNull TextView txtModSpe, @NonNull TextView txtSconto,
      @NonNull TextView txtSpesepagamento, @NonNull TextView txtSpesespedizione,
      @NonNull TextView txtTotale) {
    this.rootView = rootView;
    this.btModModalitaSped = btModModalitaSped;
    this.btModificaDatiSped = btModificaDatiSped;
    this.btProcediPagamento = btProcediPagamento;
    this.buttonDeleteVoucher = buttonDeleteVoucher;
    this.buttonvoucher = buttonvoucher;
    this.confirmVoucher = confirmVoucher;
    this.labelVoucher = labelVoucher;
    this.recyclerDatiSpedizione = recyclerDatiSpedizione;
    this.recyclerViewRiepilogo = recyclerViewRiepilogo;
    this.textView20 = textView20;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.textView34 = textView34;
    this.titleSped = titleSped;
    this.toolbar4 = toolbar4;
    this.txtIVA = txtIVA;
    this.txtModSpe = txtModSpe;
    this.txtSconto = txtSconto;
    this.txtSpesepagamento = txtSpesepagamento;
    this.txtSpesespedizione = txtSpesespedizione;
    this.txtTotale = txtTotale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlussoRiepilogoordineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no LayoutParams to build for the root, so the root's
    // layout_ attributes are dropped until it is added to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlussoRiepilogoordineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent, when non-null, only supplies layout
    // params. Attaching happens on the next line, so a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.activity_flusso_riepilogoordine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlussoRiepilogoordineBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failed lookup is still readable after a
    // break.
    int id;
    // Every lookup follows the same pattern: set id, search under the root, and break on null. The
    // order decides which missing view is reported, not which ones are missing. If textView29 and
    // txtTotale are both absent, only textView29 is named.
    missingId: {
      id = R.id.btModModalitaSped;
      Button btModModalitaSped = ViewBindings.findChildViewById(rootView, id);
      if (btModModalitaSped == null) {
        break missingId;
      }

      id = R.id.btModificaDatiSped;
      Button btModificaDatiSped = ViewBindings.findChildViewById(rootView, id);
      if (btModificaDatiSped == null) {
        break missingId;
      }

      id = R.id.btProcediPagamento;
      Button btProcediPagamento = ViewBindings.findChildViewById(rootView, id);
      if (btProcediPagamento == null) {
        break missingId;
      }

      // The resource id is button_delete_voucher while the field is buttonDeleteVoucher. Renaming
      // the id in XML means changing this constant, and the same holds for confirm_voucher below.
      id = R.id.button_delete_voucher;
      ImageButton buttonDeleteVoucher = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteVoucher == null) {
        break missingId;
      }

      id = R.id.buttonvoucher;
      Button buttonvoucher = ViewBindings.findChildViewById(rootView, id);
      if (buttonvoucher == null) {
        break missingId;
      }

      id = R.id.confirm_voucher;
      Button confirmVoucher = ViewBindings.findChildViewById(rootView, id);
      if (confirmVoucher == null) {
        break missingId;
      }

      id = R.id.labelVoucher;
      EditText labelVoucher = ViewBindings.findChildViewById(rootView, id);
      if (labelVoucher == null) {
        break missingId;
      }

      id = R.id.recyclerDatiSpedizione;
      RecyclerView recyclerDatiSpedizione = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDatiSpedizione == null) {
        break missingId;
      }

      id = R.id.recyclerViewRiepilogo;
      RecyclerView recyclerViewRiepilogo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRiepilogo == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView29;
      TextView textView29 = ViewBindings.findChildViewById(rootView, id);
      if (textView29 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      id = R.id.textView34;
      TextView textView34 = ViewBindings.findChildViewById(rootView, id);
      if (textView34 == null) {
        break missingId;
      }

      id = R.id.titleSped;
      TextView titleSped = ViewBindings.findChildViewById(rootView, id);
      if (titleSped == null) {
        break missingId;
      }

      id = R.id.toolbar4;
      Toolbar toolbar4 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar4 == null) {
        break missingId;
      }

      id = R.id.txtIVA;
      TextView txtIVA = ViewBindings.findChildViewById(rootView, id);
      if (txtIVA == null) {
        break missingId;
      }

      id = R.id.txtModSpe;
      TextView txtModSpe = ViewBindings.findChildViewById(rootView, id);
      if (txtModSpe == null) {
        break missingId;
      }

      id = R.id.txtSconto;
      TextView txtSconto = ViewBindings.findChildViewById(rootView, id);
      if (txtSconto == null) {
        break missingId;
      }

      id = R.id.txtSpesepagamento;
      TextView txtSpesepagamento = ViewBindings.findChildViewById(rootView, id);
      if (txtSpesepagamento == null) {
        break missingId;
      }

      id = R.id.txtSpesespedizione;
      TextView txtSpesespedizione = ViewBindings.findChildViewById(rootView, id);
      if (txtSpesespedizione == null) {
        break missingId;
      }

      id = R.id.txtTotale;
      TextView txtTotale = ViewBindings.findChildViewById(rootView, id);
      if (txtTotale == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. If the layout root is not a ConstraintLayout,
      // the cast throws ClassCastException rather than the NullPointerException below.
      return new ActivityFlussoRiepilogoordineBinding((ConstraintLayout) rootView,
          btModModalitaSped, btModificaDatiSped, btProcediPagamento, buttonDeleteVoucher,
          buttonvoucher, confirmVoucher, labelVoucher, recyclerDatiSpedizione, recyclerViewRiepilogo,
          textView20, textView26, textView27, textView28, textView29, textView30, textView31,
          textView34, titleSped, toolbar4, txtIVA, txtModSpe, txtSconto, txtSpesepagamento,
          txtSpesespedizione, txtTotale);
    }
    // getResourceName returns the package:type/entry form, so a missing txtIVA yields a message
    // ending in :id/txtIVA.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
