/*
 * Binds a screen layout made of a toolbar, a `RecyclerView`, and a row container that holds a text
 * and an arrow image. `inflate` creates the view tree and calls `bind`. `bind` looks up the five
 * children in a fixed order and fails at the first one it cannot find. Callers then use the public
 * final fields directly, and `getRoot` returns the `ConstraintLayout` at the top of the layout.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivitySpedizioneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerDeleteAccount;

  /**
   * The field name is the camel-case form of the layout id `delete_account`, the only id in this
   * class spelled differently from its field.
   */
  @NonNull
  public final TextView deleteAccount;

  @NonNull
  public final ImageView ivArrowRightDeleteAccount;

  @NonNull
  public final RecyclerView recyclerViewIndirizzi;

  @NonNull
  public final Toolbar toolbar1;

  /**
   * Private; `bind` is the only caller, and it passes each argument only after it is known to be
   * non-null.
   */
  private ActivitySpedizioneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerDeleteAccount, @NonNull TextView deleteAccount,
      @NonNull ImageView ivArrowRightDeleteAccount, @NonNull RecyclerView recyclerViewIndirizzi,
      @NonNull Toolbar toolbar1) {
    this.rootView = rootView;
    this.containerDeleteAccount = containerDeleteAccount;
    this.deleteAccount = deleteAccount;
    this.ivArrowRightDeleteAccount = ivArrowRightDeleteAccount;
    this.recyclerViewIndirizzi = recyclerViewIndirizzi;
    this.toolbar1 = toolbar1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpedizioneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpedizioneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, so `attachToParent` true
    // with a null parent would fail at `addView`.
    View root = inflater.inflate(R.layout.activity_spedizione, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpedizioneBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first missing view.
    int id;
    // On a failed lookup, `id` holds the first missing view's id when control leaves this block.
    // Views checked earlier stay found but are discarded, because no binding is built.
    missingId: {
      id = R.id.containerDeleteAccount;
      ConstraintLayout containerDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (containerDeleteAccount == null) {
        break missingId;
      }

      id = R.id.delete_account;
      TextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.ivArrowRightDeleteAccount;
      ImageView ivArrowRightDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRightDeleteAccount == null) {
        break missingId;
      }

      id = R.id.recyclerViewIndirizzi;
      RecyclerView recyclerViewIndirizzi = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewIndirizzi == null) {
        break missingId;
      }

      id = R.id.toolbar1;
      // The toolbar is the last view checked, so a layout lacking it passes the four earlier
      // lookups and is still rejected here.
      Toolbar toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      return new ActivitySpedizioneBinding((ConstraintLayout) rootView, containerDeleteAccount,
          deleteAccount, ivArrowRightDeleteAccount, recyclerViewIndirizzi, toolbar1);
    }
    // Reached only by a break, since the block's success path returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
