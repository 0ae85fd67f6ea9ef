/*
 * Exposes the views of activity_login_option_fragment as typed final fields: four LinearLayout
 * rows and four image views, under a ConstraintLayout root. These are the same eight ids, in the
 * same order, as the first eight in ActivityLoginFragmentBinding, without its login button and
 * text view. Both inflate overloads pass the new root to bind. bind builds the binding only if
 * every lookup succeeds and otherwise throws NullPointerException naming the first absent id.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityLoginOptionFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field and the seven after it are set once by the private constructor, whose only caller
     * is bind, so none is ever null.
     */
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

    private ActivityLoginOptionFragmentBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull LinearLayout apple, @NonNull LinearLayout btnEmail,
                                               @NonNull LinearLayout btnFb, @NonNull LinearLayout btnGoogle,
                                               @NonNull ImageView iconApple, @NonNull ImageView iconFacebook,
                                               @NonNull ImageView iconGoogle, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.apple = apple;
        this.btnEmail = btnEmail;
        this.btnFb = btnFb;
        this.btnGoogle = btnGoogle;
        this.iconApple = iconApple;
        this.iconFacebook = iconFacebook;
        this.iconGoogle = iconGoogle;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginOptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent for layout params. The caller must add getRoot() to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginOptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is held false so that inflate returns the layout root rather than parent. A true
        // attachToParent with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_login_option_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginOptionFragmentBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup first stores its id, so a break leaves id pointing at the failed view.
        // Statements after the failing check never run.
        missingId: {
            id = R.id.apple;
            // findChildViewById checks only descendants of rootView and returns null if the id is
            // absent. The result is cast to LinearLayout on assignment, so a view of another class
            // throws ClassCastException.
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

            // This is the last lookup. If it alone is missing, the seven views found before it are
            // discarded and the exception names imageView.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes only after all eight lookups. A wrong root type
            // still throws ClassCastException even when every child is present.
            return new ActivityLoginOptionFragmentBinding((ConstraintLayout) rootView, apple,
                    btnEmail, btnFb, btnGoogle, iconApple, iconFacebook, iconGoogle, imageView);
        }
        // getResourceName converts the numeric id into its package:type/entry form. For example,
        // if iconApple is the first view missing, the message ends with id/iconApple.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
