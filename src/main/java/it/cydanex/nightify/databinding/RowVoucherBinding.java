/*
 * Data binding for row_voucher that exposes its title, description and voucher TextViews as final
 * fields. The inflate overloads without a component fetch DataBindingUtil.getDefaultComponent and
 * forward to the overloads that take one, which call ViewDataBinding.inflateInternal. bind goes
 * through the app's mapper, which builds RowVoucherBindingImpl only when the view's tag matches
 * this layout.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.cydanex.nightify.R;

/**
 * Abstract binding of row_voucher (data binding), one voucher row of VoucherAdapter.
 * RowVoucherBindingImpl passes the views it found to the protected constructor.
 */
public abstract class RowVoucherBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtVoucher;

  protected RowVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView txtDesc, TextView txtTitle, TextView txtVoucher) {
    // _localFieldCount is the number of observable fields the subclass tracks;
    // RowVoucherBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.txtDesc = txtDesc;
    this.txtTitle = txtTitle;
    this.txtVoucher = txtVoucher;
  }

  @NonNull
  public static RowVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up on each call, then the four-argument overload does the
    // work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_voucher, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.row_voucher, adds it to root when attachToRoot is true,
    // and returns the binding the mapper builds for it.
    return ViewDataBinding.<RowVoucherBinding>inflateInternal(inflater, R.layout.row_voucher, root, attachToRoot, component);
  }

  @NonNull
  public static RowVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_voucher, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RowVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowVoucherBinding>inflateInternal(inflater, R.layout.row_voucher, null, false, component);
  }

  public static RowVoucherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RowVoucherBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper checks the root's tag: no tag throws RuntimeException, and a tag other than
    // layout/row_voucher_0 throws IllegalArgumentException.
    return (RowVoucherBinding)bind(component, view, R.layout.row_voucher);
  }
}
