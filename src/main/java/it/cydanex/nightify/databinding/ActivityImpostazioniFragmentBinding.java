/*
 * Binds the activity_impostazioni_fragment layout, whose root is a ScrollView, to 25 child views.
 * There are seven groups of three: a bt TextView, a container ConstraintLayout and an ivArrowRight
 * ImageView for each of CambiaPassword, DiscoverNightify (Discover for the arrow), Indirizzi,
 * Logout, MyReservation, MyVoucher and Support. On top of these come a CircleImageView and three
 * more TextViews. Both inflate overloads finish in bind, which resolves every id in a fixed order
 * and constructs the holder only when none is missing. The final fields then keep those exact view
 * objects for the life of the binding.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import it.cydanex.nightify.R;

public final class ActivityImpostazioniFragmentBinding implements ViewBinding {
  /**
   * This root is a ScrollView rather than a ConstraintLayout, so getRoot returns that type and
   * bind casts to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btCambiaPassword;

  @NonNull
  public final TextView btDiscoverNightify;

  @NonNull
  public final TextView btIndirizzi;

  @NonNull
  public final TextView btLogout;

  @NonNull
  public final TextView btMyReservation;

  @NonNull
  public final TextView btMyVoucher;

  @NonNull
  public final TextView btSupport;

  @NonNull
  public final TextView carica;

  /**
   * Typed as the CircleImageView class from the de.hdodenhof library, so the layout must use that
   * class for this id.
   */
  @NonNull
  public final CircleImageView circleImageView2;

  @NonNull
  public final ConstraintLayout containerCambiaPassword;

  @NonNull
  public final ConstraintLayout containerDiscoverNightify;

  @NonNull
  public final ConstraintLayout containerIndirizzi;

  @NonNull
  public final ConstraintLayout containerLogout;

  @NonNull
  public final ConstraintLayout containerMyReservation;

  @NonNull
  public final ConstraintLayout containerMyVoucher;

  @NonNull
  public final ConstraintLayout containerSupport;

  @NonNull
  public final ImageView ivArrowRightCambiaPassword;

  @NonNull
  public final ImageView ivArrowRightDiscover;

  @NonNull
  public final ImageView ivArrowRightIndirizzi;

  @NonNull
  public final ImageView ivArrowRightLogout;

  @NonNull
  public final ImageView ivArrowRightMyReservation;

  @NonNull
  public final ImageView ivArrowRightMyVoucher;

  @NonNull
  public final ImageView ivArrowRightSupport;

  @NonNull
  public final TextView txtCittaProfilo;

  @NonNull
  public final TextView txtNomeCognome;

  /**
   * Private, and bind is its only caller. bind passes views in the same order as the field
   * declarations, so any reordering of these parameters must be mirrored in that single call.
   */
  private ActivityImpostazioniFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView btCambiaPassword, @NonNull TextView btDiscoverNightify,
      @NonNull TextView btIndirizzi, @NonNull TextView btLogout, @NonNull TextView btMyReservation,
      @NonNull TextView btMyVoucher, @NonNull TextView btSupport, @NonNull TextView carica,
      @NonNull CircleImageView circleImageView2,
      @NonNull ConstraintLayout containerCambiaPassword,
      @NonNull ConstraintLayout containerDiscoverNightify,
      @NonNull ConstraintLayout containerIndirizzi, @NonNull ConstraintLayout containerLogout,
      @NonNull ConstraintLayout containerMyReservation,
      @NonNull ConstraintLayout containerMyVoucher, @NonNull ConstraintLayout containerSupport,
      @NonNull ImageView ivArrowRightCambiaPassword,
      @NonNull ImageView ivArrowRightDiscover, @NonNull ImageView ivArrowRightIndirizzi,
      @NonNull ImageView ivArrowRightLogout, @NonNull ImageView ivArrowRightMyReservation,
      @NonNull ImageView ivArrowRightMyVoucher, @NonNull ImageView ivArrowRightSupport,
      @NonNull TextView txtCittaProfilo, @NonNull TextView txtNomeCognome) {
    this.rootView = rootView;
    this.btCambiaPassword = btCambiaPassword;
    this.btDiscoverNightify = btDiscoverNightify;
    this.btIndirizzi = btIndirizzi;
    this.btLogout = btLogout;
    this.btMyReservation = btMyReservation;
    this.btMyVoucher = btMyVoucher;
    this.btSupport = btSupport;
    this.carica = carica;
    this.circleImageView2 = circleImageView2;
    this.containerCambiaPassword = containerCambiaPassword;
    this.containerDiscoverNightify = containerDiscoverNightify;
    this.containerIndirizzi = containerIndirizzi;
    this.containerLogout = containerLogout;
    this.containerMyReservation = containerMyReservation;
    this.containerMyVoucher = containerMyVoucher;
    this.containerSupport = containerSupport;
    this.ivArrowRightCambiaPassword = ivArrowRightCambiaPassword;
    this.ivArrowRightDiscover = ivArrowRightDiscover;
    this.ivArrowRightIndirizzi = ivArrowRightIndirizzi;
    this.ivArrowRightLogout = ivArrowRightLogout;
    this.ivArrowRightMyReservation = ivArrowRightMyReservation;
    this.ivArrowRightMyVoucher = ivArrowRightMyVoucher;
    this.ivArrowRightSupport = ivArrowRightSupport;
    this.txtCittaProfilo = txtCittaProfilo;
    this.txtNomeCognome = txtNomeCognome;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Narrows ViewBinding.getRoot to ScrollView, so callers can use ScrollView methods without a
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityImpostazioniFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to add getRoot to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImpostazioniFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters. Passing false keeps the inflater from
    // attaching; the explicit addView below does that instead, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_impostazioni_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImpostazioniFragmentBinding bind(@NonNull View rootView) {
    // Any missing required child view breaks out and is reported by its resource name.
    int id;
    // Lookups run in declaration order, and id always holds the one last tried. For example, if
    // btLogout is found but btMyReservation is not, the block breaks with id equal to
    // R.id.btMyReservation and no later view is looked up.
    missingId: {
      id = R.id.btCambiaPassword;
      // This is the first lookup, so a failure here reports btCambiaPassword even if other views
      // are also absent.
      TextView btCambiaPassword = ViewBindings.findChildViewById(rootView, id);
      if (btCambiaPassword == null) {
        break missingId;
      }

      id = R.id.btDiscoverNightify;
      TextView btDiscoverNightify = ViewBindings.findChildViewById(rootView, id);
      if (btDiscoverNightify == null) {
        break missingId;
      }

      id = R.id.btIndirizzi;
      TextView btIndirizzi = ViewBindings.findChildViewById(rootView, id);
      if (btIndirizzi == null) {
        break missingId;
      }

      id = R.id.btLogout;
      TextView btLogout = ViewBindings.findChildViewById(rootView, id);
      if (btLogout == null) {
        break missingId;
      }

      id = R.id.btMyReservation;
      TextView btMyReservation = ViewBindings.findChildViewById(rootView, id);
      if (btMyReservation == null) {
        break missingId;
      }

      id = R.id.btMyVoucher;
      TextView btMyVoucher = ViewBindings.findChildViewById(rootView, id);
      if (btMyVoucher == null) {
        break missingId;
      }

      id = R.id.btSupport;
      TextView btSupport = ViewBindings.findChildViewById(rootView, id);
      if (btSupport == null) {
        break missingId;
      }

      id = R.id.carica;
      TextView carica = ViewBindings.findChildViewById(rootView, id);
      if (carica == null) {
        break missingId;
      }

      id = R.id.circleImageView2;
      // findChildViewById is generic and returns the type of the receiving variable. A view with
      // this id that is not a CircleImageView therefore throws ClassCastException at this
      // assignment.
      CircleImageView circleImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView2 == null) {
        break missingId;
      }

      id = R.id.containerCambiaPassword;
      // Each lookup searches the whole subtree below the root, so the nesting of these views
      // inside one another does not matter.
      ConstraintLayout containerCambiaPassword = ViewBindings.findChildViewById(rootView, id);
      if (containerCambiaPassword == null) {
        break missingId;
      }

      id = R.id.containerDiscoverNightify;
      ConstraintLayout containerDiscoverNightify = ViewBindings.findChildViewById(rootView, id);
      if (containerDiscoverNightify == null) {
        break missingId;
      }

      id = R.id.containerIndirizzi;
      ConstraintLayout containerIndirizzi = ViewBindings.findChildViewById(rootView, id);
      if (containerIndirizzi == null) {
        break missingId;
      }

      id = R.id.containerLogout;
      ConstraintLayout containerLogout = ViewBindings.findChildViewById(rootView, id);
      if (containerLogout == null) {
        break missingId;
      }

      id = R.id.containerMyReservation;
      ConstraintLayout containerMyReservation = ViewBindings.findChildViewById(rootView, id);
      if (containerMyReservation == null) {
        break missingId;
      }

      id = R.id.containerMyVoucher;
      ConstraintLayout containerMyVoucher = ViewBindings.findChildViewById(rootView, id);
      if (containerMyVoucher == null) {
        break missingId;
      }

      id = R.id.containerSupport;
      ConstraintLayout containerSupport = ViewBindings.findChildViewById(rootView, id);
      if (containerSupport == null) {
        break missingId;
      }

      // The seven ivArrowRight ImageViews are checked after all the containers, so a layout
      // missing both a container and an arrow reports the container.
      id = R.id.ivArrowRightCambiaPassword;
      ImageView ivArrowRightCambiaPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRightCambiaPassword == null) {
        break missingId;
      }

      id = R.id.ivArrowRightDiscover;
      ImageView ivArrowRightDiscover = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRightDiscover == null) {
        break missingId;
      }

      id = R.id.ivArrowRightIndirizzi;
      ImageView ivArrowRightIndirizzi = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRightIndirizzi == null) {
        break missingId;
      }

      id = R.id.ivArrowRightLogout;
      ImageView ivArrowRightLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRightLogout == null) {
        break missingId;
      }

      id = R.id.ivArrowRightMyReservation;
      ImageView ivArrowRightMyReservation = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRightMyReservation == null) {
        break missingId;
      }

      id = R.id.ivArrowRightMyVoucher;
      ImageView ivArrowRightMyVoucher = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRightMyVoucher == null) {
        break missingId;
      }

      id = R.id.ivArrowRightSupport;
      ImageView ivArrowRightSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRightSupport == null) {
        break missingId;
      }

      // These are the last two lookups; a failure here means all 23 earlier views were found.
      id = R.id.txtCittaProfilo;
      TextView txtCittaProfilo = ViewBindings.findChildViewById(rootView, id);
      if (txtCittaProfilo == null) {
        break missingId;
      }

      id = R.id.txtNomeCognome;
      TextView txtNomeCognome = ViewBindings.findChildViewById(rootView, id);
      if (txtNomeCognome == null) {
        break missingId;
      }

      // Runs only after all 25 lookups have succeeded. The cast throws ClassCastException if the
      // root is not a ScrollView.
      return new ActivityImpostazioniFragmentBinding((ScrollView) rootView, btCambiaPassword,
          btDiscoverNightify, btIndirizzi, btLogout, btMyReservation, btMyVoucher, btSupport,
          carica, circleImageView2, containerCambiaPassword, containerDiscoverNightify,
          containerIndirizzi, containerLogout, containerMyReservation, containerMyVoucher,
          containerSupport, ivArrowRightCambiaPassword, ivArrowRightDiscover, ivArrowRightIndirizzi,
          ivArrowRightLogout, ivArrowRightMyReservation, ivArrowRightMyVoucher,
          ivArrowRightSupport, txtCittaProfilo, txtNomeCognome);
    }
    // Turns the failing id into its qualified package:id/entry name for the message.
    // getResourceName itself throws Resources.NotFoundException if these resources do not know the
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
