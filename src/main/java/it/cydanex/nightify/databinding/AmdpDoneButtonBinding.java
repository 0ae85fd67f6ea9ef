/*
 * Binds the date picker's button bar: cancel and OK buttons inside a root `LinearLayout`, which is
 * also exposed as the background field. `bind` looks up the two buttons by id and throws with the
 * resource name of the first missing one. The root is taken directly and never searched.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class AmdpDoneButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button amdpCancel;

  /**
   * Same object as `rootView`.
   */
  @NonNull
  public final LinearLayout amdpDoneBackground;

  @NonNull
  public final Button amdpOk;

  private AmdpDoneButtonBinding(@NonNull LinearLayout rootView, @NonNull Button amdpCancel,
      @NonNull LinearLayout amdpDoneBackground, @NonNull Button amdpOk) {
    this.rootView = rootView;
    this.amdpCancel = amdpCancel;
    this.amdpDoneBackground = amdpDoneBackground;
    this.amdpOk = amdpOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmdpDoneButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmdpDoneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With `attachToParent` true, parent must be non-null for the `addView` below.
    View root = inflater.inflate(R.layout.amdp_done_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmdpDoneButtonBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // The block ends early on a failed lookup, with `id` set to that view; success returns from
    // inside.
    missingId: {
      id = R.id.amdp_cancel;
      Button amdpCancel = ViewBindings.findChildViewById(rootView, id);
      if (amdpCancel == null) {
        break missingId;
      }

      // The root is exposed again as the background field. There is no lookup here, so this step
      // cannot break out, and `id` still holds `amdp_cancel` until the next assignment.
      LinearLayout amdpDoneBackground = (LinearLayout) rootView;

      id = R.id.amdp_ok;
      Button amdpOk = ViewBindings.findChildViewById(rootView, id);
      if (amdpOk == null) {
        break missingId;
      }

      return new AmdpDoneButtonBinding((LinearLayout) rootView, amdpCancel, amdpDoneBackground,
          amdpOk);
    }
    // Only `amdp_cancel` or `amdp_ok` can be named here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
