/*
 * Binds the activity_login layout and exposes its ConstraintLayout root twice, as getRoot and as
 * loginActHolder, plus the progress_login ProgressBar. inflate hands the new tree to bind, which
 * needs only that one child lookup to succeed.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, set from the root cast rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout loginActHolder;

  @NonNull
  public final ProgressBar progressLogin;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout loginActHolder, @NonNull ProgressBar progressLogin) {
    this.rootView = rootView;
    this.loginActHolder = loginActHolder;
    this.progressLogin = progressLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The root layout itself is the login holder.
    ConstraintLayout loginActHolder = (ConstraintLayout) rootView;

    // The root cast above has already run, so a root of the wrong type throws ClassCastException
    // before any lookup.
    int id;
    missingId: {
      // Looked up as R.id.progress_login and stored in the progressLogin field. It is the only id
      // checked, so any missing-view error names it.
      id = R.id.progress_login;
      ProgressBar progressLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressLogin == null) {
        break missingId;
      }

      // rootView is cast here and above, and both casts yield the same ConstraintLayout object.
      return new ActivityLoginBinding((ConstraintLayout) rootView, loginActHolder, progressLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
