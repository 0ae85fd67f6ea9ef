/*
 * Holds typed references to the bottomNavigation, contentMain, dropdownAnchor and toolbar views of
 * the activity_home layout, whose root is a CoordinatorLayout. Inflating routes through bind,
 * which checks the four id lookups in order and throws, naming the first missing one. The root
 * needs no lookup and is stored twice, as rootView and as coord.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import it.cydanex.nightify.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final LinearLayout contentMain;

  /**
   * Same object as rootView. bind takes it from the root rather than by id, because
   * findChildViewById only searches the root's descendants and would never match the root itself.
   */
  @NonNull
  public final CoordinatorLayout coord;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View dropdownAnchor;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull LinearLayout contentMain,
      @NonNull CoordinatorLayout coord, @NonNull View dropdownAnchor, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.contentMain = contentMain;
    this.coord = coord;
    this.dropdownAnchor = dropdownAnchor;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. With attachToParent true it is added to parent by
    // hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.content_main;
      LinearLayout contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }

      // The root itself is the "coord" view
      CoordinatorLayout coord = (CoordinatorLayout) rootView;

      id = R.id.dropdownAnchor;
      View dropdownAnchor = ViewBindings.findChildViewById(rootView, id);
      if (dropdownAnchor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and coord receive the same instance. A root that is not a CoordinatorLayout has
      // already failed at the earlier cast with ClassCastException.
      return new ActivityHomeBinding((CoordinatorLayout) rootView, bottomNavigation, contentMain,
          coord, dropdownAnchor, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
