/*
 * Wraps a layout whose root is itself the header `TextView`. `bind` does no id lookup and simply
 * exposes that one view both through `getRoot` and through a public field.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.cydanex.nightify.R;

public final class AmdpDatePickerHeaderViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as `rootView`, exposed publicly.
   */
  @NonNull
  public final TextView amdpDatePickerHeader;

  private AmdpDatePickerHeaderViewBinding(@NonNull TextView rootView,
      @NonNull TextView amdpDatePickerHeader) {
    this.rootView = rootView;
    this.amdpDatePickerHeader = amdpDatePickerHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmdpDatePickerHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmdpDatePickerHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToParent` true needs a non-null parent for the `addView` call below.
    View root = inflater.inflate(R.layout.amdp_date_picker_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmdpDatePickerHeaderViewBinding bind(@NonNull View rootView) {
    // Rejects null explicitly, because casting null would not throw and no lookup touches the
    // view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is the header view, so the same object fills both fields; a root of another class
    // throws here.
    TextView amdpDatePickerHeader = (TextView) rootView;

    return new AmdpDatePickerHeaderViewBinding((TextView) rootView, amdpDatePickerHeader);
  }
}
