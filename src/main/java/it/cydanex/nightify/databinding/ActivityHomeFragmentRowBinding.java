/*
 * Holds typed references to the allGamesRecycler, gameTitle, lblNoArticoli and seeAllGames views
 * of the activity_home_fragment_row layout. bind looks the four ids up in that order under the
 * root. It either returns a binding holding all of them or throws a NullPointerException naming
 * the first id not found.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityHomeFragmentRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only a reference: this class sets no adapter or layout manager on allGamesRecycler.
   */
  @NonNull
  public final RecyclerView allGamesRecycler;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final TextView lblNoArticoli;

  @NonNull
  public final TextView seeAllGames;

  private ActivityHomeFragmentRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView allGamesRecycler, @NonNull TextView gameTitle,
      @NonNull TextView lblNoArticoli, @NonNull TextView seeAllGames) {
    this.rootView = rootView;
    this.allGamesRecycler = allGamesRecycler;
    this.gameTitle = gameTitle;
    this.lblNoArticoli = lblNoArticoli;
    this.seeAllGames = seeAllGames;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeFragmentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeFragmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the root layout params from that parent
    // without adding it. That suits callers such as RecyclerView adapters that attach the view
    // themselves.
    View root = inflater.inflate(R.layout.activity_home_fragment_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeFragmentRowBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. If gameTitle is found but lblNoArticoli is not, the
    // break leaves lblNoArticoli's id here for the message below.
    int id;
    missingId: {
      id = R.id.allGamesRecycler;
      RecyclerView allGamesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (allGamesRecycler == null) {
        break missingId;
      }

      id = R.id.gameTitle;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }

      id = R.id.lblNoArticoli;
      TextView lblNoArticoli = ViewBindings.findChildViewById(rootView, id);
      if (lblNoArticoli == null) {
        break missingId;
      }

      id = R.id.seeAllGames;
      TextView seeAllGames = ViewBindings.findChildViewById(rootView, id);
      if (seeAllGames == null) {
        break missingId;
      }

      return new ActivityHomeFragmentRowBinding((ConstraintLayout) rootView, allGamesRecycler,
          gameTitle, lblNoArticoli, seeAllGames);
    }
    // getResourceName turns the numeric id into its package:id/name form, so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
