/*
 * Wraps the activity_impostazioni layout, whose root is a CoordinatorLayout, without binding any
 * child views. inflate creates the tree and passes it to bind, which only validates and casts the
 * root.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import it.cydanex.nightify.R;

public final class ActivityImpostazioniBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivityImpostazioniBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImpostazioniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImpostazioniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_impostazioni, parent, false);
    // This step requires a non-null parent, because the inflate call above never attaches the view
    // on its own.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImpostazioniBinding bind(@NonNull View rootView) {
    // No child lookup runs here, so this explicit check is what turns a null root into a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new ActivityImpostazioniBinding((CoordinatorLayout) rootView);
  }
}
