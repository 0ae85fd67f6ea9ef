/*
 * Wraps the views of the content_signup layout so callers reach each one through a typed final
 * field instead of repeated ID lookups. Both inflate methods turn the layout resource into a view
 * tree and pass it to bind. bind finds every required child by ID and builds an instance through
 * the private constructor only when all of them are present. getRoot hands back the tree's top
 * ConstraintLayout. If a child is missing, binding stops with a NullPointerException that names
 * that child's resource, so a returned instance never has a null view field.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import it.cydanex.nightify.R;

/**
 * Holds one reference per bound view, each set once in the constructor. A binding therefore keeps
 * pointing at the views found at bind time, even if the tree is changed afterwards.
 */
public final class ContentSignupBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout only after every lookup succeeds. A root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btSignup;

  @NonNull
  public final CheckBox chkAccettazione;

  @NonNull
  public final CheckBox chkAccettazione1;

  @NonNull
  public final TextInputLayout mySpinnerWhichIsntASpinner;

  @NonNull
  public final TextInputLayout mySpinnerWhichIsntASpinner2;

  /**
   * The AutoCompleteTextView fields take typed text and can show a drop-down of suggestions once a
   * caller sets an adapter on them. Nothing in this class sets one.
   */
  @NonNull
  public final AutoCompleteTextView sessoutente;

  @NonNull
  public final AutoCompleteTextView tipoutente;

  /**
   * EditText fields are only handed out. The binding never reads or validates their text; callers
   * pull values with getText().
   */
  @NonNull
  public final EditText txtCellulare;

  @NonNull
  public final EditText txtCodiceFiscale;

  @NonNull
  public final EditText txtCognome;

  @NonNull
  public final AutoCompleteTextView txtComune;

  @NonNull
  public final EditText txtDate;

  @NonNull
  public final EditText txtEmail;

  @NonNull
  public final AutoCompleteTextView txtNazione;

  @NonNull
  public final EditText txtNome;

  @NonNull
  public final EditText txtPIVA;

  @NonNull
  public final EditText txtPassword;

  @NonNull
  public final EditText txtRagSoc;

  @NonNull
  public final EditText txtResCAP;

  @NonNull
  public final AutoCompleteTextView txtResComune;

  @NonNull
  public final EditText txtResIndirizzo;

  @NonNull
  public final AutoCompleteTextView txtResNazione;

  @NonNull
  public final EditText txtResNumeroCivico;

  @NonNull
  public final AutoCompleteTextView txtSponsor;

  @NonNull
  public final TextView txtTuoSponsor;

  @NonNull
  public final TextView txtdatiaz;

  /**
   * Private, so every instance comes from bind after all views were found. The constructor only
   * stores references and checks nothing itself, relying on bind for the non-null rule.
   */
  private ContentSignupBinding(@NonNull ConstraintLayout rootView, @NonNull Button btSignup,
      @NonNull CheckBox chkAccettazione, @NonNull CheckBox chkAccettazione1,
      @NonNull TextInputLayout mySpinnerWhichIsntASpinner,
      @NonNull TextInputLayout mySpinnerWhichIsntASpinner2,
      @NonNull AutoCompleteTextView sessoutente, @NonNull AutoCompleteTextView tipoutente,
      @NonNull EditText txtCellulare, @NonNull EditText txtCodiceFiscale,
      @NonNull EditText txtCognome, @NonNull AutoCompleteTextView txtComune,
      @NonNull EditText txtDate, @NonNull EditText txtEmail,
      @NonNull AutoCompleteTextView txtNazione, @NonNull EditText txtNome,
      @NonNull EditText txtPIVA, @NonNull EditText txtPassword, @NonNull EditText txtRagSoc,
      @NonNull EditText txtResCAP, @NonNull AutoCompleteTextView txtResComune,
      @NonNull EditText txtResIndirizzo, @NonNull AutoCompleteTextView txtResNazione,
      @NonNull EditText txtResNumeroCivico, @NonNull AutoCompleteTextView txtSponsor,
      @NonNull TextView txtTuoSponsor, @NonNull TextView txtdatiaz) {
    this.rootView = rootView;
    this.btSignup = btSignup;
    this.chkAccettazione = chkAccettazione;
    this.chkAccettazione1 = chkAccettazione1;
    this.mySpinnerWhichIsntASpinner = mySpinnerWhichIsntASpinner;
    this.mySpinnerWhichIsntASpinner2 = mySpinnerWhichIsntASpinner2;
    this.sessoutente = sessoutente;
    this.tipoutente = tipoutente;
    this.txtCellulare = txtCellulare;
    this.txtCodiceFiscale = txtCodiceFiscale;
    this.txtCognome = txtCognome;
    this.txtComune = txtComune;
    this.txtDate = txtDate;
    this.txtEmail = txtEmail;
    this.txtNazione = txtNazione;
    this.txtNome = txtNome;
    this.txtPIVA = txtPIVA;
    this.txtPassword = txtPassword;
    this.txtRagSoc = txtRagSoc;
    this.txtResCAP = txtResCAP;
    this.txtResComune = txtResComune;
    this.txtResIndirizzo = txtResIndirizzo;
    this.txtResNazione = txtResNazione;
    this.txtResNumeroCivico = txtResNumeroCivico;
    this.txtSponsor = txtSponsor;
    this.txtTuoSponsor = txtTuoSponsor;
    this.txtdatiaz = txtdatiaz;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. Use the
   * three-argument form when the view will be placed in a known parent.
   */
  @NonNull
  public static ContentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never lets the inflater attach the view. It adds root itself with addView only when
   * attachToParent is true, and in that case parent must be non-null. Binding runs after the
   * optional attach.
   */
  @NonNull
  public static ContentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater build layout params that match parent's
    // type without adding the view. Attaching stays under this method's control.
    View root = inflater.inflate(R.layout.content_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view, for example one set as an activity's content, provided it
   * is a ConstraintLayout holding every required ID. Lookups run in field order: with both
   * bt_signup and chkAccettazione missing, the error names bt_signup.
   */
  @NonNull
  public static ContentSignupBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the ID that was not
      // found, for use in the message below.
      id = R.id.bt_signup;
      // findChildViewById returns null instead of throwing when the ID is not found under
      // rootView. Each null check relies on that to choose between moving on and breaking out.
      Button btSignup = ViewBindings.findChildViewById(rootView, id);
      if (btSignup == null) {
        break missingId;
      }

      id = R.id.chkAccettazione;
      CheckBox chkAccettazione = ViewBindings.findChildViewById(rootView, id);
      if (chkAccettazione == null) {
        break missingId;
      }

      id = R.id.chkAccettazione1;
      CheckBox chkAccettazione1 = ViewBindings.findChildViewById(rootView, id);
      if (chkAccettazione1 == null) {
        break missingId;
      }

      id = R.id.my_spinner_which_isnt_a_spinner;
      TextInputLayout mySpinnerWhichIsntASpinner = ViewBindings.findChildViewById(rootView, id);
      if (mySpinnerWhichIsntASpinner == null) {
        break missingId;
      }

      id = R.id.my_spinner_which_isnt_a_spinner2;
      TextInputLayout mySpinnerWhichIsntASpinner2 = ViewBindings.findChildViewById(rootView, id);
      if (mySpinnerWhichIsntASpinner2 == null) {
        break missingId;
      }

      id = R.id.sessoutente;
      AutoCompleteTextView sessoutente = ViewBindings.findChildViewById(rootView, id);
      if (sessoutente == null) {
        break missingId;
      }

      id = R.id.tipoutente;
      AutoCompleteTextView tipoutente = ViewBindings.findChildViewById(rootView, id);
      if (tipoutente == null) {
        break missingId;
      }

      id = R.id.txtCellulare;
      EditText txtCellulare = ViewBindings.findChildViewById(rootView, id);
      if (txtCellulare == null) {
        break missingId;
      }

      id = R.id.txtCodiceFiscale;
      EditText txtCodiceFiscale = ViewBindings.findChildViewById(rootView, id);
      if (txtCodiceFiscale == null) {
        break missingId;
      }

      id = R.id.txtCognome;
      EditText txtCognome = ViewBindings.findChildViewById(rootView, id);
      if (txtCognome == null) {
        break missingId;
      }

      id = R.id.txtComune;
      AutoCompleteTextView txtComune = ViewBindings.findChildViewById(rootView, id);
      if (txtComune == null) {
        break missingId;
      }

      id = R.id.txtDate;
      EditText txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      EditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtNazione;
      AutoCompleteTextView txtNazione = ViewBindings.findChildViewById(rootView, id);
      if (txtNazione == null) {
        break missingId;
      }

      id = R.id.txtNome;
      EditText txtNome = ViewBindings.findChildViewById(rootView, id);
      if (txtNome == null) {
        break missingId;
      }

      id = R.id.txtPIVA;
      EditText txtPIVA = ViewBindings.findChildViewById(rootView, id);
      if (txtPIVA == null) {
        break missingId;
      }

      id = R.id.txtPassword;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtRagSoc;
      EditText txtRagSoc = ViewBindings.findChildViewById(rootView, id);
      if (txtRagSoc == null) {
        break missingId;
      }

      id = R.id.txtResCAP;
      EditText txtResCAP = ViewBindings.findChildViewById(rootView, id);
      if (txtResCAP == null) {
        break missingId;
      }

      id = R.id.txtResComune;
      AutoCompleteTextView txtResComune = ViewBindings.findChildViewById(rootView, id);
      if (txtResComune == null) {
        break missingId;
      }

      id = R.id.txtResIndirizzo;
      EditText txtResIndirizzo = ViewBindings.findChildViewById(rootView, id);
      if (txtResIndirizzo == null) {
        break missingId;
      }

      id = R.id.txtResNazione;
      AutoCompleteTextView txtResNazione = ViewBindings.findChildViewById(rootView, id);
      if (txtResNazione == null) {
        break missingId;
      }

      id = R.id.txtResNumeroCivico;
      EditText txtResNumeroCivico = ViewBindings.findChildViewById(rootView, id);
      if (txtResNumeroCivico == null) {
        break missingId;
      }

      id = R.id.txtSponsor;
      AutoCompleteTextView txtSponsor = ViewBindings.findChildViewById(rootView, id);
      if (txtSponsor == null) {
        break missingId;
      }

      id = R.id.txtTuoSponsor;
      TextView txtTuoSponsor = ViewBindings.findChildViewById(rootView, id);
      if (txtTuoSponsor == null) {
        break missingId;
      }

      id = R.id.txtdatiaz;
      TextView txtdatiaz = ViewBindings.findChildViewById(rootView, id);
      if (txtdatiaz == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The arguments must follow the constructor's
      // parameter order: swapping two of the same type, such as txtNome and txtCognome, still
      // compiles but wires each field to the other's view.
      return new ContentSignupBinding((ConstraintLayout) rootView, btSignup, chkAccettazione,
          chkAccettazione1, mySpinnerWhichIsntASpinner, mySpinnerWhichIsntASpinner2, sessoutente,
          tipoutente, txtCellulare, txtCodiceFiscale, txtCognome, txtComune, txtDate, txtEmail,
          txtNazione, txtNome, txtPIVA, txtPassword, txtRagSoc, txtResCAP, txtResComune,
          txtResIndirizzo, txtResNazione, txtResNumeroCivico, txtSponsor, txtTuoSponsor, txtdatiaz);
    }
    // Turns the failed integer ID into its resource name, in the package:type/entry form, so a
    // missing txtEmail is reported as something ending in id/txtEmail rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // With the txtEmail example, the exception text is the fixed prefix followed by that resource
    // name. Callers see a NullPointerException, not a resource error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
