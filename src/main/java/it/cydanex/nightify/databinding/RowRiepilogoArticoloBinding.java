/*
 * View binding for row_riepilogo_articolo. bind looks up the four required children by id and
 * wraps them with the ConstraintLayout root in a new instance; the inflate overloads inflate the
 * layout and pass its root to bind. Callers use the public final fields and getRoot instead of
 * findViewById.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

/**
 * Binds row_riepilogo_articolo (view binding), one cart line of RiepilogoArticoliAdapter.
 */
public final class RowRiepilogoArticoloBinding implements ViewBinding {
  /**
   * Private so that callers reach it through getRoot, which returns it with its ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fieldPrice;

  @NonNull
  public final TextView fieldQuantita;

  @NonNull
  public final TextView fieldTitle;

  @NonNull
  public final ImageView imageView13;

  private RowRiepilogoArticoloBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fieldPrice,
      @NonNull TextView fieldQuantita,
      @NonNull TextView fieldTitle,
      @NonNull ImageView imageView13) {
    this.rootView = rootView;
    this.fieldPrice = fieldPrice;
    this.fieldQuantita = fieldQuantita;
    this.fieldTitle = fieldTitle;
    this.imageView13 = imageView13;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRiepilogoArticoloBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRiepilogoArticoloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that parent still supplies layout params,
    // and addView then attaches it when asked; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.row_riepilogo_articolo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRiepilogoArticoloBinding bind(@NonNull View rootView) {
    // The first missing view ends the search and is reported by name.
    int id;
    // id is overwritten before each lookup, so after a break it holds the id that failed: a
    // missing fieldTitle, for example, stops the search before imageView13 and is the one
    // reported.
    missingId: {
      id = R.id.fieldPrice;
      TextView fieldPrice = ViewBindings.findChildViewById(rootView, id);
      if (fieldPrice == null) {
        break missingId;
      }

      id = R.id.fieldQuantita;
      TextView fieldQuantita = ViewBindings.findChildViewById(rootView, id);
      if (fieldQuantita == null) {
        break missingId;
      }

      id = R.id.fieldTitle;
      TextView fieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (fieldTitle == null) {
        break missingId;
      }

      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new RowRiepilogoArticoloBinding((ConstraintLayout) rootView, fieldPrice, fieldQuantita,
          fieldTitle, imageView13);
    }
    // getResourceName gives the full name in package:id/entry form, such as
    // it.cydanex.nightify:id/fieldTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
