/*
 * Holds typed references into the activity_home_singolo layout. inflate builds the view tree and
 * passes it to bind, which checks that the frmProdotto child exists and then wraps the
 * ConstraintLayout root and that FrameLayout in a holder with final fields. Callers then reach the
 * views through that field and getRoot instead of doing repeated id lookups.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityHomeSingoloBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frmProdotto;

  private ActivityHomeSingoloBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frmProdotto) {
    this.rootView = rootView;
    this.frmProdotto = frmProdotto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeSingoloBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeSingoloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent for layout
    // parameters without adding the view. Attaching is done separately below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home_singolo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeSingoloBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.frmProdotto;
      FrameLayout frmProdotto = ViewBindings.findChildViewById(rootView, id);
      if (frmProdotto == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityHomeSingoloBinding((ConstraintLayout) rootView, frmProdotto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
