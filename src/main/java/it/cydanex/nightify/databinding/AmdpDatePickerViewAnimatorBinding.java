/*
 * Binds the date picker's view-switching area: a custom `AccessibleDateAnimator` plus left and
 * right month arrow images inside a root `FrameLayout`. `bind` finds the three children in order
 * and throws with the resource name of the first one that is absent. Callers use the public fields
 * to reach the animator and arrows, and `getRoot` returns the `FrameLayout`.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;
import it.cydanex.nightify.customViews.materialdatepicker.date.AccessibleDateAnimator;

public final class AmdpDatePickerViewAnimatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's own animator class, so the layout must use that class for this id.
   */
  @NonNull
  public final AccessibleDateAnimator amdpAnimator;

  @NonNull
  public final ImageView amdpMonthArrowLeft;

  @NonNull
  public final ImageView amdpMonthArrowRight;

  private AmdpDatePickerViewAnimatorBinding(@NonNull FrameLayout rootView,
      @NonNull AccessibleDateAnimator amdpAnimator, @NonNull ImageView amdpMonthArrowLeft,
      @NonNull ImageView amdpMonthArrowRight) {
    this.rootView = rootView;
    this.amdpAnimator = amdpAnimator;
    this.amdpMonthArrowLeft = amdpMonthArrowLeft;
    this.amdpMonthArrowRight = amdpMonthArrowRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmdpDatePickerViewAnimatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmdpDatePickerViewAnimatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToParent` true requires a non-null parent, since the root is added to it by hand.
    View root = inflater.inflate(R.layout.amdp_date_picker_view_animator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmdpDatePickerViewAnimatorBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // `id` is updated before each lookup, so a break leaves it pointing at the view that was not
    // found. The left arrow, for instance, is only searched after the animator is found.
    missingId: {
      id = R.id.amdp_animator;
      // The result type comes from the assignment; a view with this id of another class throws
      // `ClassCastException` rather than taking the missing-view path.
      AccessibleDateAnimator amdpAnimator = ViewBindings.findChildViewById(rootView, id);
      if (amdpAnimator == null) {
        break missingId;
      }

      id = R.id.amdp_month_arrow_left;
      ImageView amdpMonthArrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (amdpMonthArrowLeft == null) {
        break missingId;
      }

      id = R.id.amdp_month_arrow_right;
      ImageView amdpMonthArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (amdpMonthArrowRight == null) {
        break missingId;
      }

      // The layout's root must be a `FrameLayout`, or this cast throws.
      return new AmdpDatePickerViewAnimatorBinding((FrameLayout) rootView, amdpAnimator,
          amdpMonthArrowLeft, amdpMonthArrowRight);
    }
    // Reached only by a break, so `id` names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
