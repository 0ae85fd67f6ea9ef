/*
 * Abstract data-binding holder for the voucher screen's views: a root `ConstraintLayout`, a list,
 * a progress spinner, a text, and a toolbar. Unlike the plain view-binding classes, it does not
 * look up ids itself. `inflate` and `bind` hand the layout id and an optional binding component to
 * `ViewDataBinding`, which builds the concrete subclass and fills the fields through the protected
 * constructor. The overloads without a component supply `DataBindingUtil`'s default component,
 * which may be null.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import it.cydanex.nightify.R;

public abstract class ActivityVoucherBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final Toolbar toolbar2;

  /**
   * Called by a concrete subclass with views already located. `_localFieldCount` is how many
   * observable fields that subclass tracks, passed straight on to `ViewDataBinding`.
   */
  protected ActivityVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout frameLayout, RecyclerView recyclerView, ProgressBar spinner,
      TextView textView8, Toolbar toolbar2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.recyclerView = recyclerView;
    this.spinner = spinner;
    this.textView8 = textView8;
    this.toolbar2 = toolbar2;
  }

  @NonNull
  public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_voucher, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `inflateInternal` inflates `R.layout.activity_voucher` and returns the binding built for it.
    // Here attachment follows `attachToRoot` inside the library rather than a manual `addView`.
    return ViewDataBinding.<ActivityVoucherBinding>inflateInternal(inflater, R.layout.activity_voucher, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_voucher, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, the same as calling the three-argument form with
    // null and false.
    return ViewDataBinding.<ActivityVoucherBinding>inflateInternal(inflater, R.layout.activity_voucher, null, false, component);
  }

  public static ActivityVoucherBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityVoucherBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding class from the layout id; the cast relies on that being
    // this class or its subclass.
    return (ActivityVoucherBinding)bind(component, view, R.layout.activity_voucher);
  }
}
