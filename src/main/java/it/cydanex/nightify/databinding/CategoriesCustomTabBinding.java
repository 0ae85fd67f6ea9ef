package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.cydanex.nightify.R;

/**
 * A view binding class for the layout resource {@code categories_custom_tab}.
 * <p>
 * This class provides direct access to the views within the layout file, ensuring
 * that all views referenced in the XML layout are properly initialized and accessible
 * in a type-safe manner.
 * <p>
 * <strong>Structure of the layout:</strong>
 * The layout consists of a single {@link TextView} view, which serves as both the root and content view.
 * </p>
 */
public final class CategoriesCustomTabBinding implements ViewBinding {
    /**
     * The root view of the layout, which is always a {@link TextView}.
     * This is the main container for the layout.
     */
    @NonNull
    private final TextView rootView;

    /**
     * A TextView that represents a custom tab.
     * This is a direct reference to the root view of the layout.
     */
    @NonNull
    public final TextView customTabText;

    /**
     * Constructs a new instance of {@code CategoriesCustomTabBinding}.
     *
     * @param rootView The root view of the layout.
     * @param customTabText The TextView representing the custom tab.
     */
    private CategoriesCustomTabBinding(@NonNull TextView rootView, @NonNull TextView customTabText) {
        // bind() passes the same TextView for both arguments, so rootView and customTabText are
        // always the same object.
        this.rootView = rootView;
        this.customTabText = customTabText;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Returns the root view of the layout, which is a {@link TextView}.
     *
     * @return The root view of the layout.
     */
    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Inflates the {@code categories_custom_tab} layout and returns a new instance of
     * {@link CategoriesCustomTabBinding}. This method does not attach the inflated view
     * to a parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @return A new instance of {@link CategoriesCustomTabBinding}.
     */
    @NonNull
    public static CategoriesCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_* attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the {@code categories_custom_tab} layout and optionally attaches it to a parent view.
     *
     * @param inflater  The LayoutInflater to use for inflating the layout.
     * @param parent    The parent view to attach the inflated layout to. Can be {@code null}.
     * @param doAttachToParent Whether to attach the inflated layout to the parent view.
     * @return A new instance of {@link CategoriesCustomTabBinding}.
     */
    @NonNull
    public static CategoriesCustomTabBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean doAttachToParent) {
        // The inflater is always told not to attach. The parent only supplies layout params, and
        // attachment happens below.
        View root = inflater.inflate(R.layout.categories_custom_tab, parent, false);
        if (doAttachToParent) {
            // Passing true with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an existing view hierarchy to a new instance of {@link CategoriesCustomTabBinding}.
     * This is useful when you already have the root view of the layout.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link CategoriesCustomTabBinding}.
     * @throws NullPointerException If the {@code rootView} is {@code null}.
     */
    @NonNull
    public static CategoriesCustomTabBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not checked at runtime, so a null argument is rejected here
        // with an explicit exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // No child lookup is done because the root is itself the tab's TextView. The cast
            // throws ClassCastException for any other view type.
            TextView customTabText = (TextView) rootView;
            return new CategoriesCustomTabBinding(customTabText, customTabText);
        }
    }
}
