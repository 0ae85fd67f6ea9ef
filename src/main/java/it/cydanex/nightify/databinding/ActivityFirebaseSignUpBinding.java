/*
 * Binds the activity_firebase_sign_up layout, a sign-up form under a ConstraintLayout root, to
 * typed fields without data binding. Both inflate overloads inflate without attaching and then
 * pass the root to bind. bind looks up each required view below the root in a fixed order. The
 * first lookup that returns null ends the search, and bind throws a NullPointerException naming
 * that id, so a binding is built only when every field is non-null. The root is held both as
 * rootView and as the public field main.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import it.cydanex.nightify.R;

public final class ActivityFirebaseSignUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final Button btSignup;

  @NonNull
  public final TabItem female;

  @NonNull
  public final TabLayout genderTabs;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TabItem male;

  /**
   * This field and mySpinnerWhichIsntASpinner2 are TextInputLayout views, looked up under ids
   * spelled with underscores.
   */
  @NonNull
  public final TextInputLayout mySpinnerWhichIsntASpinner;

  @NonNull
  public final TextInputLayout mySpinnerWhichIsntASpinner2;

  @NonNull
  public final TabItem none;

  @NonNull
  public final ScrollView scrollviewSign;

  /**
   * sessoutente and tipoutente are AutoCompleteTextView fields, not Spinner views.
   */
  @NonNull
  public final AutoCompleteTextView sessoutente;

  @NonNull
  public final AutoCompleteTextView tipoutente;

  @NonNull
  public final ConstraintLayout topbarHolder;

  @NonNull
  public final EditText txtCellulare;

  @NonNull
  public final EditText txtCognome;

  @NonNull
  public final EditText txtDate;

  @NonNull
  public final EditText txtEmail;

  @NonNull
  public final EditText txtNome;

  @NonNull
  public final EditText txtPassword;

  /**
   * Private, so instances come only from bind, after each view has been found; the arguments must
   * keep the field order.
   */
  private ActivityFirebaseSignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIcon, @NonNull Button btSignup, @NonNull TabItem female,
      @NonNull TabLayout genderTabs, @NonNull ConstraintLayout main, @NonNull TabItem male,
      @NonNull TextInputLayout mySpinnerWhichIsntASpinner,
      @NonNull TextInputLayout mySpinnerWhichIsntASpinner2, @NonNull TabItem none,
      @NonNull ScrollView scrollviewSign, @NonNull AutoCompleteTextView sessoutente,
      @NonNull AutoCompleteTextView tipoutente, @NonNull ConstraintLayout topbarHolder,
      @NonNull EditText txtCellulare, @NonNull EditText txtCognome, @NonNull EditText txtDate,
      @NonNull EditText txtEmail, @NonNull EditText txtNome, @NonNull EditText txtPassword) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.btSignup = btSignup;
    this.female = female;
    this.genderTabs = genderTabs;
    this.main = main;
    this.male = male;
    this.mySpinnerWhichIsntASpinner = mySpinnerWhichIsntASpinner;
    this.mySpinnerWhichIsntASpinner2 = mySpinnerWhichIsntASpinner2;
    this.none = none;
    this.scrollviewSign = scrollviewSign;
    this.sessoutente = sessoutente;
    this.tipoutente = tipoutente;
    this.topbarHolder = topbarHolder;
    this.txtCellulare = txtCellulare;
    this.txtCognome = txtCognome;
    this.txtDate = txtDate;
    this.txtEmail = txtEmail;
    this.txtNome = txtNome;
    this.txtPassword = txtPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirebaseSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied by any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirebaseSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and attaches by hand, so the inflated root is what bind receives, while
    // parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.activity_firebase_sign_up, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirebaseSignUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and lands on the throw below it.
    missingId: {
      id = R.id.backIcon;
      // findChildViewById searches only below the root, not the root itself; the view's type comes
      // from the variable, so a view of another class fails here with a ClassCastException.
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.bt_signup;
      Button btSignup = ViewBindings.findChildViewById(rootView, id);
      if (btSignup == null) {
        break missingId;
      }

      id = R.id.female;
      TabItem female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.genderTabs;
      TabLayout genderTabs = ViewBindings.findChildViewById(rootView, id);
      if (genderTabs == null) {
        break missingId;
      }

      // No lookup is made for the root, so id is left unchanged; the cast throws a
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.male;
      TabItem male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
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

      id = R.id.none;
      TabItem none = ViewBindings.findChildViewById(rootView, id);
      if (none == null) {
        break missingId;
      }

      // This id is scrollview_sign, with a lowercase v.
      id = R.id.scrollview_sign;
      ScrollView scrollviewSign = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewSign == null) {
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

      id = R.id.topbarHolder;
      ConstraintLayout topbarHolder = ViewBindings.findChildViewById(rootView, id);
      if (topbarHolder == null) {
        break missingId;
      }

      id = R.id.txt_cellulare;
      EditText txtCellulare = ViewBindings.findChildViewById(rootView, id);
      if (txtCellulare == null) {
        break missingId;
      }

      id = R.id.txt_cognome;
      EditText txtCognome = ViewBindings.findChildViewById(rootView, id);
      if (txtCognome == null) {
        break missingId;
      }

      id = R.id.txt_date;
      EditText txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_email;
      EditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txt_nome;
      EditText txtNome = ViewBindings.findChildViewById(rootView, id);
      if (txtNome == null) {
        break missingId;
      }

      // This is the last of 18 lookups; getting past it means every required view was found.
      id = R.id.txt_password;
      EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      // The root is passed twice, first as rootView and then as main.
      return new ActivityFirebaseSignUpBinding((ConstraintLayout) rootView, backIcon, btSignup,
          female, genderTabs, main, male, mySpinnerWhichIsntASpinner, mySpinnerWhichIsntASpinner2,
          none, scrollviewSign, sessoutente, tipoutente, topbarHolder, txtCellulare, txtCognome,
          txtDate, txtEmail, txtNome, txtPassword);
    }
    // id still holds the lookup that failed. For example, a missing txt_nome yields "Missing
    // required view with ID: it.cydanex.nightify:id/txt_nome".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/name form of the failed id, and that string is
    // put into the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
