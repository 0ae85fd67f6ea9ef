/*
 * Binds the activity_login_changepassword layout to its ConstraintLayout root and six children: a
 * Button, two TextViews, an androidx Toolbar and two EditTexts. inflate builds the view tree and
 * passes it to bind. bind resolves the six ids in order and returns a holder with all fields set,
 * or throws naming the first missing id.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityLoginChangepasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btCambiaPassword;

  @NonNull
  public final TextView labelNuovaPassword;

  @NonNull
  public final TextView labelVecchiaPassword;

  /**
   * Typed as androidx.appcompat.widget.Toolbar, so the layout must use that class rather than the
   * platform android.widget.Toolbar for this id, or binding throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar1;

  @NonNull
  public final EditText txtNuovaPassword2;

  @NonNull
  public final EditText txtVecchiaPassword;

  /**
   * Reached only from bind with all six views found, so none of the final fields is ever null.
   */
  private ActivityLoginChangepasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btCambiaPassword, @NonNull TextView labelNuovaPassword,
      @NonNull TextView labelVecchiaPassword, @NonNull Toolbar toolbar1,
      @NonNull EditText txtNuovaPassword2, @NonNull EditText txtVecchiaPassword) {
    this.rootView = rootView;
    this.btCambiaPassword = btCambiaPassword;
    this.labelNuovaPassword = labelNuovaPassword;
    this.labelVecchiaPassword = labelVecchiaPassword;
    this.toolbar1 = toolbar1;
    this.txtNuovaPassword2 = txtNuovaPassword2;
    this.txtVecchiaPassword = txtVecchiaPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginChangepasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginChangepasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is left to the explicit addView,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_changepassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginChangepasswordBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out and is reported by its resource name.
    int id;
    // Order matters only for reporting. If both txtNuovaPassword2 and txtVecchiaPassword are
    // absent, the error names txtNuovaPassword2 because it is looked up first.
    missingId: {
      id = R.id.btCambiaPassword;
      Button btCambiaPassword = ViewBindings.findChildViewById(rootView, id);
      if (btCambiaPassword == null) {
        break missingId;
      }

      id = R.id.labelNuovaPassword;
      TextView labelNuovaPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelNuovaPassword == null) {
        break missingId;
      }

      id = R.id.labelVecchiaPassword;
      TextView labelVecchiaPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelVecchiaPassword == null) {
        break missingId;
      }

      id = R.id.toolbar1;
      // The lookup's generic return is checked at this assignment, so a view of another class here
      // throws ClassCastException instead of breaking out.
      Toolbar toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      id = R.id.txtNuovaPassword2;
      EditText txtNuovaPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNuovaPassword2 == null) {
        break missingId;
      }

      id = R.id.txtVecchiaPassword;
      EditText txtVecchiaPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtVecchiaPassword == null) {
        break missingId;
      }

      return new ActivityLoginChangepasswordBinding((ConstraintLayout) rootView, btCambiaPassword,
          labelNuovaPassword, labelVecchiaPassword, toolbar1, txtNuovaPassword2, txtVecchiaPassword);
    }
    // Converts the id of the failed lookup into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
