/*
 * Wraps the views of the activity_notifiche_item_nonletta layout in one object that holds a
 * non-null field for each required child. Both inflate overloads end in bind, which looks up each
 * child by ID and passes the results to the private constructor. If a child is missing, no object
 * is built and an exception names its ID.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityNotificheItemNonlettaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView data;

  @NonNull
  public final TextView descrizione;

  @NonNull
  public final ImageView imageView100;

  @NonNull
  public final ConstraintLayout itemNotify;

  /**
   * Private, so every instance comes from bind after all five views were found.
   */
  private ActivityNotificheItemNonlettaBinding(@NonNull FrameLayout rootView,
      @NonNull TextView content, @NonNull TextView data, @NonNull TextView descrizione,
      @NonNull ImageView imageView100, @NonNull ConstraintLayout itemNotify) {
    this.rootView = rootView;
    this.content = content;
    this.data = data;
    this.descrizione = descrizione;
    this.imageView100 = imageView100;
    this.itemNotify = itemNotify;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificheItemNonlettaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificheItemNonlettaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params, and attaching happens on the next
    // lines. When attachToParent is true, parent must be non-null or the addView call fails.
    View root = inflater.inflate(R.layout.activity_notifiche_item_nonletta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificheItemNonlettaBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the first missing view. For
    // example, if content is found but data is missing, the message names the data ID.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.data;
      TextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.descrizione;
      TextView descrizione = ViewBindings.findChildViewById(rootView, id);
      if (descrizione == null) {
        break missingId;
      }

      id = R.id.imageView100;
      ImageView imageView100 = ViewBindings.findChildViewById(rootView, id);
      if (imageView100 == null) {
        break missingId;
      }

      id = R.id.itemNotify;
      ConstraintLayout itemNotify = ViewBindings.findChildViewById(rootView, id);
      if (itemNotify == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ActivityNotificheItemNonlettaBinding((FrameLayout) rootView, content, data,
          descrizione, imageView100, itemNotify);
    }
    // Reached only through a break; getResourceName turns the int ID into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
