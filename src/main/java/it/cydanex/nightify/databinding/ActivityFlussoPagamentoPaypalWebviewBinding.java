/*
 * Holds typed references to the toolbar1 and webview views of the
 * activity_flusso_pagamento_paypal_webview layout. Both inflate methods inflate that layout and
 * pass the result to bind. bind looks each view up under the root in order and builds the binding
 * only when all are found; otherwise it throws, naming the first missing id.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityFlussoPagamentoPaypalWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar1;

  @NonNull
  public final WebView webview;

  private ActivityFlussoPagamentoPaypalWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar1, @NonNull WebView webview) {
    this.rootView = rootView;
    this.toolbar1 = toolbar1;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlussoPagamentoPaypalWebviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlussoPagamentoPaypalWebviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so parent only shapes the root's layout
    // params. The root is added by hand below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_flusso_pagamento_paypal_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlussoPagamentoPaypalWebviewBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the failed lookup. With toolbar1 present and webview absent,
    // the message ends in the resource name of webview.
    missingId: {
      id = R.id.toolbar1;
      Toolbar toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityFlussoPagamentoPaypalWebviewBinding((ConstraintLayout) rootView, toolbar1,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
