/*
 * Binds the activity_login_resetpassword_step1 layout: a back icon, a button, an image, a label,
 * an EditText, a nested ConstraintLayout named topbarHolder, and the root exposed both as
 * getRoot() and as toplevel. inflate hands the new root to bind. bind looks up six children in
 * order, obtains toplevel by casting the root, and throws NullPointerException naming the first
 * missing id.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityLoginResetpasswordStep1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final Button btAvanti;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView labelEmail;

    /**
     * topbarHolder is a ConstraintLayout found by id among the children, unlike toplevel, which is
     * the root itself.
     */
    @NonNull
    public final ConstraintLayout topbarHolder;

    @NonNull
    public final ConstraintLayout toplevel;

    @NonNull
    public final EditText txtUsername;

    private ActivityLoginResetpasswordStep1Binding(@NonNull ConstraintLayout rootView,
                                                   @NonNull ImageView backIcon, @NonNull Button btAvanti, @NonNull ImageView imageView,
                                                   @NonNull TextView labelEmail, @NonNull ConstraintLayout topbarHolder,
                                                   @NonNull ConstraintLayout toplevel, @NonNull EditText txtUsername) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.btAvanti = btAvanti;
        this.imageView = imageView;
        this.labelEmail = labelEmail;
        this.topbarHolder = topbarHolder;
        this.toplevel = toplevel;
        this.txtUsername = txtUsername;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginResetpasswordStep1Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach. The root stays detached until the caller places
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginResetpasswordStep1Binding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so that inflate returns the layout root instead of parent. Adding it
        // by hand needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_login_resetpassword_step1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginResetpasswordStep1Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup sets id before searching, so breaking out of this labeled block carries the
        // failing id to the error path.
        missingId: {
            id = R.id.backIcon;
            // findChildViewById searches descendants only and returns null when the id is absent.
            // The result is cast to ImageView on assignment.
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.btAvanti;
            Button btAvanti = ViewBindings.findChildViewById(rootView, id);
            if (btAvanti == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.labelEmail;
            TextView labelEmail = ViewBindings.findChildViewById(rootView, id);
            if (labelEmail == null) {
                break missingId;
            }

            id = R.id.topbarHolder;
            // Assigning to ConstraintLayout means the view with this id must be a
            // ConstraintLayout, or a ClassCastException is thrown instead of reaching the null
            // check.
            ConstraintLayout topbarHolder = ViewBindings.findChildViewById(rootView, id);
            if (topbarHolder == null) {
                break missingId;
            }

            // The root has no lookup because findChildViewById never matches rootView itself. This
            // cast runs before the txtUsername lookup, so a non-ConstraintLayout root throws
            // ClassCastException even when txtUsername is also missing.
            ConstraintLayout toplevel = (ConstraintLayout) rootView;

            id = R.id.txtUsername;
            // The view with this id must be an EditText. If it is missing, id still holds
            // R.id.txtUsername at the break, and the error names that id.
            EditText txtUsername = ViewBindings.findChildViewById(rootView, id);
            if (txtUsername == null) {
                break missingId;
            }

            return new ActivityLoginResetpasswordStep1Binding((ConstraintLayout) rootView,
                    backIcon, btAvanti, imageView, labelEmail, topbarHolder, toplevel, txtUsername);
        }
        // getResourceName turns the numeric id into package:type/entry text. For example, if only
        // labelEmail is absent, the message ends with id/labelEmail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
