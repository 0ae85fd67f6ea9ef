/*
 * Holds typed references to the views of activity_login_fragment: four LinearLayout rows, four
 * image views, a Facebook LoginButton and a text view. The inflate overloads create the tree and
 * hand its root to bind. bind checks ten ids in order and builds the binding only when all are
 * present, so every public field is non-null. getRoot() exposes the ConstraintLayout root.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;

import it.cydanex.nightify.R;

public final class ActivityLoginFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout apple;

    @NonNull
    public final LinearLayout btnEmail;

    @NonNull
    public final LinearLayout btnFb;

    @NonNull
    public final LinearLayout btnGoogle;

    @NonNull
    public final ImageView iconApple;

    @NonNull
    public final ImageView iconFacebook;

    @NonNull
    public final ImageView iconGoogle;

    @NonNull
    public final ImageView imageView;

    /**
     * The type comes from the Facebook login library, so the layout's view with this id must be
     * that widget class or bind fails with ClassCastException.
     */
    @NonNull
    public final LoginButton loginBtb;

    @NonNull
    public final TextView tvNewUser;

    private ActivityLoginFragmentBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull LinearLayout apple, @NonNull LinearLayout btnEmail,
                                         @NonNull LinearLayout btnFb, @NonNull LinearLayout btnGoogle,
                                         @NonNull ImageView iconApple, @NonNull ImageView iconFacebook,
                                         @NonNull ImageView iconGoogle, @NonNull ImageView imageView,
                                         @NonNull LoginButton loginBtb, @NonNull TextView tvNewUser) {
        this.rootView = rootView;
        this.apple = apple;
        this.btnEmail = btnEmail;
        this.btnFb = btnFb;
        this.btnGoogle = btnGoogle;
        this.iconApple = iconApple;
        this.iconFacebook = iconFacebook;
        this.iconGoogle = iconGoogle;
        this.imageView = imageView;
        this.loginBtb = loginBtb;
        this.tvNewUser = tvNewUser;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without a parent, so the caller decides where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, because that would return parent instead of the
        // layout root. parent only supplies layout params, and addView below requires it to be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_login_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The block label works as a goto: each null lookup breaks out with id holding the failing
        // identifier, and the ten lookups after it are skipped.
        missingId: {
            id = R.id.apple;
            // findChildViewById looks through rootView's descendants only and returns null on no
            // match. The assignment casts the result to LinearLayout.
            LinearLayout apple = ViewBindings.findChildViewById(rootView, id);
            if (apple == null) {
                break missingId;
            }

            id = R.id.btnEmail;
            LinearLayout btnEmail = ViewBindings.findChildViewById(rootView, id);
            if (btnEmail == null) {
                break missingId;
            }

            id = R.id.btnFb;
            LinearLayout btnFb = ViewBindings.findChildViewById(rootView, id);
            if (btnFb == null) {
                break missingId;
            }

            id = R.id.btnGoogle;
            LinearLayout btnGoogle = ViewBindings.findChildViewById(rootView, id);
            if (btnGoogle == null) {
                break missingId;
            }

            id = R.id.iconApple;
            ImageView iconApple = ViewBindings.findChildViewById(rootView, id);
            if (iconApple == null) {
                break missingId;
            }

            id = R.id.iconFacebook;
            ImageView iconFacebook = ViewBindings.findChildViewById(rootView, id);
            if (iconFacebook == null) {
                break missingId;
            }

            id = R.id.iconGoogle;
            ImageView iconGoogle = ViewBindings.findChildViewById(rootView, id);
            if (iconGoogle == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The lookup uses the underscore id login_btb even though the field is named loginBtb.
            // A missing view here is reported under login_btb.
            id = R.id.login_btb;
            LoginButton loginBtb = ViewBindings.findChildViewById(rootView, id);
            if (loginBtb == null) {
                break missingId;
            }

            id = R.id.tvNewUser;
            TextView tvNewUser = ViewBindings.findChildViewById(rootView, id);
            if (tvNewUser == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all ten children are found. A
            // different root type throws ClassCastException at this point.
            return new ActivityLoginFragmentBinding((ConstraintLayout) rootView, apple, btnEmail,
                    btnFb, btnGoogle, iconApple, iconFacebook, iconGoogle, imageView, loginBtb,
                    tvNewUser);
        }
        // Reached only by a break. getResourceName maps the numeric id to its package:type/entry
        // name, so if apple is present and btnEmail is absent, the message ends with id/btnEmail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
