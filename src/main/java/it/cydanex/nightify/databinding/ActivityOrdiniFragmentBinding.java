/*
 * Binds the activity_ordini_fragment layout: a ConstraintLayout root with a TextView lblNoOrdini,
 * a ProgressBar, a RecyclerView and textView2455. inflate creates the tree and always ends in
 * bind. bind searches the four IDs in order and returns an object holding them, or throws, naming
 * the first one it could not find.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityOrdiniFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lblNoOrdini;

  /**
   * Uses the same ID name as ActivityOrdiniDettaglioBinding, which causes no conflict because each
   * bind searches only its own root.
   */
  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvOrdini;

  @NonNull
  public final TextView textView2455;

  private ActivityOrdiniFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lblNoOrdini, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvOrdini,
      @NonNull TextView textView2455) {
    this.rootView = rootView;
    this.lblNoOrdini = lblNoOrdini;
    this.pbLoading = pbLoading;
    this.rvOrdini = rvOrdini;
    this.textView2455 = textView2455;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrdiniFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrdiniFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; the explicit addView below does, and it requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ordini_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrdiniFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out of this block with id still naming the failed lookup. For example,
    // if lblNoOrdini is found but pbLoading is missing, the message reports pbLoading.
    missingId: {
      id = R.id.lblNoOrdini;
      TextView lblNoOrdini = ViewBindings.findChildViewById(rootView, id);
      if (lblNoOrdini == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rvOrdini;
      RecyclerView rvOrdini = ViewBindings.findChildViewById(rootView, id);
      if (rvOrdini == null) {
        break missingId;
      }

      id = R.id.textView2455;
      TextView textView2455 = ViewBindings.findChildViewById(rootView, id);
      if (textView2455 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityOrdiniFragmentBinding((ConstraintLayout) rootView, lblNoOrdini, pbLoading,
          rvOrdini, textView2455);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
