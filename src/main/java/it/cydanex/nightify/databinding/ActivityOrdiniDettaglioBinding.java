/*
 * Collects the twenty-four required children of the activity_ordini_dettaglio layout into one
 * object with a public final field per view. The root is a ConstraintLayout holding three buttons,
 * a progress bar, a RecyclerView, a LinearLayout, an ImageView, a toolbar and many TextViews.
 * inflate builds the view tree and passes it to bind, which fetches each child by ID in field
 * declaration order and stops at the first one absent. When all are found, bind calls the private
 * constructor, which only stores the references, and callers then reach the root through getRoot
 * and the children through the fields.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityOrdiniDettaglioBinding implements ViewBinding {
  /**
   * Root of the inflated tree; its type matches the cast in bind, so the layout's top element must
   * stay a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names are the camelCase form of the layout IDs, so button_pay becomes buttonPay. Each
   * view type must match its layout element, or the typed assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final Button buttonPay;

  @NonNull
  public final Button buttonReorder;

  @NonNull
  public final Button buttonTracking;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final LinearLayout linearLayout6;

  /**
   * Uses the same ID name as in ActivityOrdiniFragmentBinding. Each lookup is confined to this
   * root, so the shared R.id.pbLoading value does not pick up a view from the other layout.
   */
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvArticoliOrdine;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textAddressTitle;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final TextView textView30;

  @NonNull
  public final TextView textView35;

  @NonNull
  public final TextView textView36;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final Toolbar toolbar1;

  @NonNull
  public final TextView txtDataOrdine;

  @NonNull
  public final TextView txtDataOrdineCap;

  @NonNull
  public final TextView txtIDOrdine;

  @NonNull
  public final TextView txtNote;

  @NonNull
  public final TextView txtPagamento;

  @NonNull
  public final TextView txtPunti;

  @NonNull
  public final TextView txtSpedizione;

  @NonNull
  public final TextView txtStatoOrdineSingolo;

  @NonNull
  public final TextView txtTotale;

  /**
   * Private and only stores references. bind is its caller and has already ensured that none of
   * the twenty-four views is null.
   */
  private ActivityOrdiniDettaglioBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonPay, @NonNull Button buttonReorder, @NonNull Button buttonTracking,
      @NonNull ImageView imageView11, @NonNull LinearLayout linearLayout6,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvArticoliOrdine,
      @NonNull TextView textAddress, @NonNull TextView textAddressTitle, @NonNull TextView textView28,
      @NonNull TextView textView30, @NonNull TextView textView35, @NonNull TextView textView36,
      @NonNull TextView textView37, @NonNull Toolbar toolbar1, @NonNull TextView txtDataOrdine,
      @NonNull TextView txtDataOrdineCap, @NonNull TextView txtIDOrdine, @NonNull TextView txtNote,
      @NonNull TextView txtPagamento, @NonNull TextView txtPunti, @NonNull TextView txtSpedizione,
      @NonNull TextView txtStatoOrdineSingolo, @NonNull TextView txtTotale) {
    this.rootView = rootView;
    this.buttonPay = buttonPay;
    this.buttonReorder = buttonReorder;
    this.buttonTracking = buttonTracking;
    this.imageView11 = imageView11;
    this.linearLayout6 = linearLayout6;
    this.pbLoading = pbLoading;
    this.rvArticoliOrdine = rvArticoliOrdine;
    this.textAddress = textAddress;
    this.textAddressTitle = textAddressTitle;
    this.textView28 = textView28;
    this.textView30 = textView30;
    this.textView35 = textView35;
    this.textView36 = textView36;
    this.textView37 = textView37;
    this.toolbar1 = toolbar1;
    this.txtDataOrdine = txtDataOrdine;
    this.txtDataOrdineCap = txtDataOrdineCap;
    this.txtIDOrdine = txtIDOrdine;
    this.txtNote = txtNote;
    this.txtPagamento = txtPagamento;
    this.txtPunti = txtPunti;
    this.txtSpedizione = txtSpedizione;
    this.txtStatoOrdineSingolo = txtStatoOrdineSingolo;
    this.txtTotale = txtTotale;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root instance that bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityOrdiniDettaglioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is left detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdiniDettaglioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes the layout params. The explicit addView
    // below does the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ordini_dettaglio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdiniDettaglioBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any null lookup breaks to the code after it with id still set to the failed
    // lookup's ID, so one error path serves all twenty-four checks.
    missingId: {
      // Lookups run in the same order as the constructor parameters. If button_pay is present but
      // button_reorder is missing, the break happens on the second check and no later view is
      // searched.
      id = R.id.button_pay;
      Button buttonPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPay == null) {
        break missingId;
      }

      id = R.id.button_reorder;
      Button buttonReorder = ViewBindings.findChildViewById(rootView, id);
      if (buttonReorder == null) {
        break missingId;
      }

      id = R.id.button_tracking;
      Button buttonTracking = ViewBindings.findChildViewById(rootView, id);
      if (buttonTracking == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvArticoliOrdine;
      RecyclerView rvArticoliOrdine = ViewBindings.findChildViewById(rootView, id);
      if (rvArticoliOrdine == null) {
        break missingId;
      }

      id = R.id.textAddress;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.textAddressTitle;
      TextView textAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAddressTitle == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.textView30;
      TextView textView30 = ViewBindings.findChildViewById(rootView, id);
      if (textView30 == null) {
        break missingId;
      }

      id = R.id.textView35;
      TextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.textView36;
      TextView textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      // toolbar1 is the androidx.appcompat Toolbar, so the layout element must be that class and
      // not the platform Toolbar, or this assignment throws ClassCastException.
      id = R.id.toolbar1;
      Toolbar toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      id = R.id.txtDataOrdine;
      TextView txtDataOrdine = ViewBindings.findChildViewById(rootView, id);
      if (txtDataOrdine == null) {
        break missingId;
      }

      id = R.id.txtDataOrdineCap;
      TextView txtDataOrdineCap = ViewBindings.findChildViewById(rootView, id);
      if (txtDataOrdineCap == null) {
        break missingId;
      }

      id = R.id.txtIDOrdine;
      TextView txtIDOrdine = ViewBindings.findChildViewById(rootView, id);
      if (txtIDOrdine == null) {
        break missingId;
      }

      id = R.id.txtNote;
      TextView txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txtPagamento;
      TextView txtPagamento = ViewBindings.findChildViewById(rootView, id);
      if (txtPagamento == null) {
        break missingId;
      }

      id = R.id.txtPunti;
      TextView txtPunti = ViewBindings.findChildViewById(rootView, id);
      if (txtPunti == null) {
        break missingId;
      }

      id = R.id.txtSpedizione;
      TextView txtSpedizione = ViewBindings.findChildViewById(rootView, id);
      if (txtSpedizione == null) {
        break missingId;
      }

      id = R.id.txtStatoOrdineSingolo;
      TextView txtStatoOrdineSingolo = ViewBindings.findChildViewById(rootView, id);
      if (txtStatoOrdineSingolo == null) {
        break missingId;
      }

      id = R.id.txtTotale;
      TextView txtTotale = ViewBindings.findChildViewById(rootView, id);
      if (txtTotale == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many neighbouring parameters
      // share the TextView type, so a swap would still compile and silently bind the wrong view to
      // a field.
      return new ActivityOrdiniDettaglioBinding((ConstraintLayout) rootView, buttonPay,
          buttonReorder, buttonTracking, imageView11, linearLayout6, pbLoading, rvArticoliOrdine,
          textAddress, textAddressTitle, textView28, textView30, textView35, textView36, textView37,
          toolbar1, txtDataOrdine, txtDataOrdineCap, txtIDOrdine, txtNote, txtPagamento, txtPunti,
          txtSpedizione, txtStatoOrdineSingolo, txtTotale);
    }
    // getResourceName throws Resources.NotFoundException if the ID is unknown to the view's
    // resources. Otherwise the exception message is the fixed prefix followed by the full resource
    // name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
