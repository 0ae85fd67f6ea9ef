/*
 * Binds the selected-date part of the date picker. `bind` searches the root for the day, month,
 * month-and-day group, year, and month picker views by id, in that order. It reuses the root
 * `LinearLayout` itself as the selected-date layout field. Any missing id ends the search at that
 * id and throws with its resource name. The finished holder gives callers direct field access to
 * all six views plus `getRoot`.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class AmdpDatePickerSelectedDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amdpDatePickerDay;

  @NonNull
  public final TextView amdpDatePickerMonth;

  /**
   * A nested group, found by id like the text views rather than taken from the root.
   */
  @NonNull
  public final LinearLayout amdpDatePickerMonthAndDay;

  @NonNull
  public final TextView amdpDatePickerYear;

  /**
   * The root layout itself; the same object `getRoot` returns.
   */
  @NonNull
  public final LinearLayout amdpDayPickerSelectedDateLayout;

  @NonNull
  public final TextView amdpMonthPicker;

  private AmdpDatePickerSelectedDateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amdpDatePickerDay, @NonNull TextView amdpDatePickerMonth,
      @NonNull LinearLayout amdpDatePickerMonthAndDay, @NonNull TextView amdpDatePickerYear,
      @NonNull LinearLayout amdpDayPickerSelectedDateLayout, @NonNull TextView amdpMonthPicker) {
    this.rootView = rootView;
    this.amdpDatePickerDay = amdpDatePickerDay;
    this.amdpDatePickerMonth = amdpDatePickerMonth;
    this.amdpDatePickerMonthAndDay = amdpDatePickerMonthAndDay;
    this.amdpDatePickerYear = amdpDatePickerYear;
    this.amdpDayPickerSelectedDateLayout = amdpDayPickerSelectedDateLayout;
    this.amdpMonthPicker = amdpMonthPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmdpDatePickerSelectedDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmdpDatePickerSelectedDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout params only; with `attachToParent` true, it must be non-null for the
    // `addView` below.
    View root = inflater.inflate(R.layout.amdp_date_picker_selected_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmdpDatePickerSelectedDateBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // The labeled block exits early with `id` naming the first missing view. Only the successful
    // path returns from inside it.
    missingId: {
      id = R.id.amdp_date_picker_day;
      TextView amdpDatePickerDay = ViewBindings.findChildViewById(rootView, id);
      if (amdpDatePickerDay == null) {
        break missingId;
      }

      id = R.id.amdp_date_picker_month;
      TextView amdpDatePickerMonth = ViewBindings.findChildViewById(rootView, id);
      if (amdpDatePickerMonth == null) {
        break missingId;
      }

      // `findChildViewById` picks the result type from the assignment, so a view with this id that
      // is not a `LinearLayout` throws `ClassCastException`, not a missing-view error.
      id = R.id.amdp_date_picker_month_and_day;
      LinearLayout amdpDatePickerMonthAndDay = ViewBindings.findChildViewById(rootView, id);
      if (amdpDatePickerMonthAndDay == null) {
        break missingId;
      }

      id = R.id.amdp_date_picker_year;
      TextView amdpDatePickerYear = ViewBindings.findChildViewById(rootView, id);
      if (amdpDatePickerYear == null) {
        break missingId;
      }

      // The root is not searched as its own child, so it is taken by a direct cast. This step
      // cannot break out, and `id` keeps the year id until the next lookup.
      LinearLayout amdpDayPickerSelectedDateLayout = (LinearLayout) rootView;

      // Checked last; if only this view is missing, the four earlier lookups still succeed before
      // the break.
      id = R.id.amdp_month_picker;
      TextView amdpMonthPicker = ViewBindings.findChildViewById(rootView, id);
      if (amdpMonthPicker == null) {
        break missingId;
      }

      return new AmdpDatePickerSelectedDateBinding((LinearLayout) rootView, amdpDatePickerDay,
          amdpDatePickerMonth, amdpDatePickerMonthAndDay, amdpDatePickerYear,
          amdpDayPickerSelectedDateLayout, amdpMonthPicker);
    }
    // Reached only through a break, so `id` is always one of the five looked-up ids, never the
    // root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
