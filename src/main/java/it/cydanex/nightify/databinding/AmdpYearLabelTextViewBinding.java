/*
 * Wraps a layout whose root is the text view itself. `bind` does no id lookup and stores that
 * single view both as the root and as a public field.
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

public final class AmdpYearLabelTextViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as `rootView`, under its own public name.
   */
  @NonNull
  public final TextView amdpMonthTextView;

  private AmdpYearLabelTextViewBinding(@NonNull TextView rootView,
      @NonNull TextView amdpMonthTextView) {
    this.rootView = rootView;
    this.amdpMonthTextView = amdpMonthTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmdpYearLabelTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmdpYearLabelTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToParent` true requires a non-null parent for the `addView` call.
    View root = inflater.inflate(R.layout.amdp_year_label_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmdpYearLabelTextViewBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so null is rejected here explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a `TextView` throws `ClassCastException` here, since nothing checks the
    // class earlier.
    TextView amdpMonthTextView = (TextView) rootView;

    return new AmdpYearLabelTextViewBinding((TextView) rootView, amdpMonthTextView);
  }
}
