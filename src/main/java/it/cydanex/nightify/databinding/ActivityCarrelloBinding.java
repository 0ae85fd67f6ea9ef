/*
 * Wraps the activity_carrello layout as a view binding that exposes only its root, a
 * ConstraintLayout; both inflate overloads end in bind, which rejects a null view and casts the
 * root.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import it.cydanex.nightify.R;

public final class ActivityCarrelloBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityCarrelloBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarrelloBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarrelloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so that the root takes the parent's layout parameters while
    // the inflater still returns the root, not the parent; attaching is done by hand on the next
    // line.
    View root = inflater.inflate(R.layout.activity_carrello, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarrelloBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // The @NonNull annotation is not checked at run time, so a null view is reported here by
      // name.
      throw new NullPointerException("rootView");
    }

    return new ActivityCarrelloBinding((ConstraintLayout) rootView);
  }
}
