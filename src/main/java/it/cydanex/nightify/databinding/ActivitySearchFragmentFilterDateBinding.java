/*
 * Declares the typed view fields for a date filter layout that is bound through the data binding
 * library rather than by direct lookups. The inflate and bind overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent and delegate to the deprecated overloads.
 * Those pass the layout ID to ViewDataBinding, which builds the concrete binding for that layout
 * and fills these fields once in the constructor.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.cydanex.nightify.R;

public abstract class ActivitySearchFragmentFilterDateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final RelativeLayout cancelContainer;

  @NonNull
  public final TextView checkBox1;

  @NonNull
  public final TextView checkBox2;

  @NonNull
  public final TextView checkBox3;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final DatePicker datepicker;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the concrete subclass
   * passes 0.
   */
  protected ActivitySearchFragmentFilterDateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnCancel, TextView btnConfirm,
      RelativeLayout cancelContainer, TextView checkBox1, TextView checkBox2, TextView checkBox3,
      LinearLayout checkboxContainer, DatePicker datepicker, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.cancelContainer = cancelContainer;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkboxContainer = checkboxContainer;
    this.datepicker = datepicker;
    this.title = title;
  }

  @NonNull
  public static ActivitySearchFragmentFilterDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchFragmentFilterDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and asks the data binding library for the binding
    // registered for this layout ID. Unlike the plain view-binding classes, attachToRoot is passed
    // straight to inflation here.
    return ViewDataBinding.<ActivitySearchFragmentFilterDateBinding>inflateInternal(inflater, R.layout.activity_search_fragment_filter_date, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchFragmentFilterDateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchFragmentFilterDateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySearchFragmentFilterDateBinding>inflateInternal(inflater, R.layout.activity_search_fragment_filter_date, null, false, component);
  }

  @NonNull
  public static ActivitySearchFragmentFilterDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchFragmentFilterDateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library returning the binding registered for this layout ID, so the
    // view must be the root of that layout.
    return (ActivitySearchFragmentFilterDateBinding)bind(component, view, R.layout.activity_search_fragment_filter_date);
  }
}
