/*
 * Data binding for row_spedizione that exposes the name, address and default-check views as final
 * fields. The inflate overloads without a component fetch DataBindingUtil.getDefaultComponent and
 * forward to the overloads that take one, which call ViewDataBinding.inflateInternal. bind goes
 * through the app's mapper, which builds RowSpedizioneBindingImpl only when the view's tag matches
 * this layout.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.cydanex.nightify.R;

/**
 * Abstract binding of row_spedizione (data binding), one address row of ListaSpedizioniAdapter.
 * RowSpedizioneBindingImpl passes the views it found to the protected constructor.
 */
public abstract class RowSpedizioneBinding extends ViewDataBinding {
  @NonNull
  public final TextView indirizzo;

  @NonNull
  public final TextView nome;

  @NonNull
  public final ImageView predefinitoCheck;

  protected RowSpedizioneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView indirizzo, TextView nome, ImageView predefinitoCheck) {
    // _localFieldCount is the number of observable fields the subclass tracks;
    // RowSpedizioneBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.indirizzo = indirizzo;
    this.nome = nome;
    this.predefinitoCheck = predefinitoCheck;
  }

  @NonNull
  public static RowSpedizioneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up on each call, then the four-argument overload does the
    // work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_spedizione, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RowSpedizioneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.row_spedizione, adds it to root when attachToRoot is true,
    // and returns the binding the mapper builds for it.
    return ViewDataBinding.<RowSpedizioneBinding>inflateInternal(inflater, R.layout.row_spedizione, root, attachToRoot, component);
  }

  @NonNull
  public static RowSpedizioneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.row_spedizione, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RowSpedizioneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RowSpedizioneBinding>inflateInternal(inflater, R.layout.row_spedizione, null, false, component);
  }

  public static RowSpedizioneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RowSpedizioneBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper checks the root's tag: no tag throws RuntimeException, and a tag other than
    // layout/row_spedizione_0 throws IllegalArgumentException.
    return (RowSpedizioneBinding)bind(component, view, R.layout.row_spedizione);
  }
}
