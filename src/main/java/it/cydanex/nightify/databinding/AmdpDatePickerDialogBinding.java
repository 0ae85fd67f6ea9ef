/*
 * Holds only the root `LinearLayout` of the date picker dialog layout; no children are looked up,
 * so binding cannot fail on a missing id.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.cydanex.nightify.R;

public final class AmdpDatePickerDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AmdpDatePickerDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmdpDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmdpDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToParent` true requires a non-null parent, because `addView` is called on it below.
    View root = inflater.inflate(R.layout.amdp_date_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmdpDatePickerDialogBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast unchanged and be stored; this check rejects it
    // with a named exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a `LinearLayout`, or the cast throws.
    return new AmdpDatePickerDialogBinding((LinearLayout) rootView);
  }
}
