/*
 * Data binding for fragment_voucher that exposes its RecyclerView and ProgressBar as final fields.
 * The inflate overloads without a component fetch DataBindingUtil.getDefaultComponent and forward
 * to the overloads that take one, which call ViewDataBinding.inflateInternal. bind goes through
 * the app's mapper, which builds the concrete binding only when the view's tag matches this
 * layout.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import it.cydanex.nightify.R;

/**
 * Abstract binding of fragment_voucher (data binding). FragmentVoucherBindingImpl passes the views
 * it found to the protected constructor.
 */
public abstract class FragmentVoucherBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar spinner;

  protected FragmentVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, ProgressBar spinner) {
    // _localFieldCount is the number of observable fields the subclass tracks;
    // FragmentVoucherBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.spinner = spinner;
  }

  @NonNull
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up on each call, then the four-argument overload does the
    // work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_voucher, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_voucher, adds it to root when attachToRoot is
    // true, and returns the binding the mapper builds for it.
    return ViewDataBinding.<FragmentVoucherBinding>inflateInternal(inflater, R.layout.fragment_voucher, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_voucher, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVoucherBinding>inflateInternal(inflater, R.layout.fragment_voucher, null, false, component);
  }

  public static FragmentVoucherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentVoucherBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper checks the root's tag: no tag throws RuntimeException, and a tag other than
    // layout/fragment_voucher_0 throws IllegalArgumentException.
    return (FragmentVoucherBinding)bind(component, view, R.layout.fragment_voucher);
  }
}
