/*
 * View binding for row_mod_spedizione. bind looks up each required child by id and, when all are
 * found, wraps them with the FrameLayout root in a new instance; the inflate overloads inflate the
 * layout and pass its root to bind. The instance holds the root and the six views as final fields,
 * so callers reach them without findViewById.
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

/**
 * Binds row_mod_spedizione (view binding), one address card of IndirizziSpedizioneAdapter: a
 * FrameLayout root around the ConstraintLayout card whose background the adapter swaps.
 */
public final class RowModSpedizioneBinding implements ViewBinding {
  /**
   * Private so that callers reach it through getRoot, which returns it with its FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView fieldAddress;

  @NonNull
  public final TextView fieldEmail;

  @NonNull
  public final ImageView fieldFav;

  @NonNull
  public final TextView fieldName;

  @NonNull
  public final TextView fieldPhone;

  private RowModSpedizioneBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container,
      @NonNull TextView fieldAddress,
      @NonNull TextView fieldEmail,
      @NonNull ImageView fieldFav,
      @NonNull TextView fieldName,
      @NonNull TextView fieldPhone) {
    this.rootView = rootView;
    this.container = container;
    this.fieldAddress = fieldAddress;
    this.fieldEmail = fieldEmail;
    this.fieldFav = fieldFav;
    this.fieldName = fieldName;
    this.fieldPhone = fieldPhone;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowModSpedizioneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowModSpedizioneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that parent still supplies layout params,
    // and addView then attaches it when asked; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_mod_spedizione, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowModSpedizioneBinding bind(@NonNull View rootView) {
    // The first missing view ends the search and is reported by name.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id that failed: a
    // missing fieldEmail, for example, stops the search before fieldFav and is the one reported.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fieldAddress;
      TextView fieldAddress = ViewBindings.findChildViewById(rootView, id);
      if (fieldAddress == null) {
        break missingId;
      }

      id = R.id.fieldEmail;
      TextView fieldEmail = ViewBindings.findChildViewById(rootView, id);
      if (fieldEmail == null) {
        break missingId;
      }

      id = R.id.fieldFav;
      ImageView fieldFav = ViewBindings.findChildViewById(rootView, id);
      if (fieldFav == null) {
        break missingId;
      }

      id = R.id.fieldName;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      id = R.id.fieldPhone;
      TextView fieldPhone = ViewBindings.findChildViewById(rootView, id);
      if (fieldPhone == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new RowModSpedizioneBinding((FrameLayout) rootView, container, fieldAddress, fieldEmail,
          fieldFav, fieldName, fieldPhone);
    }
    // getResourceName gives the full name in package:id/entry form, such as
    // it.cydanex.nightify:id/fieldEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
