/*
 * Declares the typed view fields of the activity_contatti data-binding layout and the static
 * factories that produce it. Every inflate and bind overload either takes DataBindingUtil's
 * default component or an explicit one. Each then passes R.layout.activity_contatti to the
 * ViewDataBinding base, which builds the binding, and the result is returned cast to this type.
 * The fields are final and set only in the constructor, so a subclass must supply every view in
 * the parameter order shown.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import it.cydanex.nightify.R;

public abstract class ActivityContattiBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton amministrazioneMail;

  @NonNull
  public final ImageButton amministrazionePhone;

  @NonNull
  public final ImageButton assistenzaWebMail;

  @NonNull
  public final ImageButton assistenzaWebPhone;

  @NonNull
  public final ImageButton clientiEmail;

  @NonNull
  public final ImageButton clientiPhone;

  @NonNull
  public final ConstraintLayout frameLayout2;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final ImageButton ordiniEmail;

  @NonNull
  public final ImageButton ordiniPhone;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView textImpostazioni;

  @NonNull
  public final TextView textView32;

  @NonNull
  public final Toolbar toolbar1;

  /**
   * Protected, so the binding is made by a subclass; _localFieldCount tells the base how many
   * observable fields it must track. The views arrive in the same alphabetical order as the
   * fields.
   */
  protected ActivityContattiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton amministrazioneMail, ImageButton amministrazionePhone,
      ImageButton assistenzaWebMail, ImageButton assistenzaWebPhone, ImageButton clientiEmail,
      ImageButton clientiPhone, ConstraintLayout frameLayout2, LinearLayout linearLayout5,
      ImageButton ordiniEmail, ImageButton ordiniPhone, ScrollView scrollView2,
      TextView textImpostazioni, TextView textView32, Toolbar toolbar1) {
    // The base is set up before any field is assigned, so nothing in super may rely on these
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.amministrazioneMail = amministrazioneMail;
    this.amministrazionePhone = amministrazionePhone;
    this.assistenzaWebMail = assistenzaWebMail;
    this.assistenzaWebPhone = assistenzaWebPhone;
    this.clientiEmail = clientiEmail;
    this.clientiPhone = clientiPhone;
    this.frameLayout2 = frameLayout2;
    this.linearLayout5 = linearLayout5;
    this.ordiniEmail = ordiniEmail;
    this.ordiniPhone = ordiniPhone;
    this.scrollView2 = scrollView2;
    this.textImpostazioni = textImpostazioni;
    this.textView32 = textView32;
    this.toolbar1 = toolbar1;
  }

  @NonNull
  public static ActivityContattiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This overload and the one-argument overload both take the default component, so callers need
    // not pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContattiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it; with attachToParent true the root is added
    // to parent.
    return ViewDataBinding.<ActivityContattiBinding>inflateInternal(inflater, R.layout.activity_contatti, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityContattiBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the two-argument overload, which inflates with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContattiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root gets no layout parameters from a container.
    return ViewDataBinding.<ActivityContattiBinding>inflateInternal(inflater, R.layout.activity_contatti, null, false, component);
  }

  public static ActivityContattiBinding bind(@NonNull View view) {
    // Binds a view that was already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityContattiBinding bind(@NonNull View view, @Nullable Object component) {
    // The base call is told the layout id activity_contatti, and its result is cast to this type;
    // the cast holds only for a view inflated from that layout.
    return (ActivityContattiBinding)bind(component, view, R.layout.activity_contatti);
  }
}
