/*
 * Wraps the inflated activity_login_email layout so callers reach its views through typed final
 * fields. Both inflate overloads build the view tree and pass its root to bind, which looks up the
 * toolbar and returns an instance. Because the constructor is private and only bind calls it,
 * every instance holds a non-null toolbar and a ConstraintLayout root.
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

public final class ActivityLoginEmailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar1;

    @NonNull
    public final ConstraintLayout toplevel3;

    private ActivityLoginEmailBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar1,
                                      @NonNull ConstraintLayout toplevel3) {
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
    public static ActivityLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the caller must place getRoot() into a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, because attaching would return parent instead of the
        // layout root and bind would receive the wrong view. If attachToParent is true, parent
        // must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_login_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginEmailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.toolbar1;
            Toolbar toolbar1 = ViewBindings.findChildViewById(rootView, id);
            if (toolbar1 == null) {
                break missingId;
            }

            // findChildViewById never matches rootView itself, so the root is taken by a cast
            // instead. As a result, toplevel3 and getRoot() are one object.
            ConstraintLayout toplevel3 = (ConstraintLayout) rootView;

            return new ActivityLoginEmailBinding((ConstraintLayout) rootView, toolbar1, toplevel3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
