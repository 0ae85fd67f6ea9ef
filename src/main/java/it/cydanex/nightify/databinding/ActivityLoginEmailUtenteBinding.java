/*
 * Binds the activity_login_email_utente layout, whose only looked-up child is toolbar1, while the
 * root itself is exposed twice, as getRoot() and as toplevel3. The inflate overloads funnel into
 * bind. bind either returns a complete binding or throws NullPointerException naming the missing
 * view.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityLoginEmailUtenteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar1;

    @NonNull
    public final ConstraintLayout toplevel3;

    private ActivityLoginEmailUtenteBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull Toolbar toolbar1, @NonNull ConstraintLayout toplevel3) {
        this.rootView = rootView;
        this.toolbar1 = toolbar1;
        this.toplevel3 = toplevel3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginEmailUtenteBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is detached until the caller adds it
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginEmailUtenteBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is fixed to false so that inflate returns the layout root and not parent.
        // Attaching is then done by hand, which needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_login_email_utente, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginEmailUtenteBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If the toolbar lookup fails, control breaks out with id still set to R.id.toolbar1, and
        // the error path reports that name.
        missingId: {
            id = R.id.toolbar1;
            Toolbar toolbar1 = ViewBindings.findChildViewById(rootView, id);
            if (toolbar1 == null) {
                break missingId;
            }

            // The root has to be cast rather than found, because findChildViewById only searches
            // children. A root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout toplevel3 = (ConstraintLayout) rootView;

            return new ActivityLoginEmailUtenteBinding((ConstraintLayout) rootView, toolbar1,
                    toplevel3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
