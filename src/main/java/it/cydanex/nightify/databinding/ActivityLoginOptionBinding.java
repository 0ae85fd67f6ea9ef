/*
 * Binds the activity_login_option layout, which exposes no child views, only its ConstraintLayout
 * root through getRoot(). Both inflate paths end in bind, which checks for null and wraps the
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

public final class ActivityLoginOptionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityLoginOptionBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginOptionBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false so bind receives the layout root. When attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_login_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginOptionBinding bind(@NonNull View rootView) {
        // With no child lookups, this explicit check is the only thing that makes bind(null) fail
        // with NullPointerException instead of building a binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new ActivityLoginOptionBinding((ConstraintLayout) rootView);
    }
}
