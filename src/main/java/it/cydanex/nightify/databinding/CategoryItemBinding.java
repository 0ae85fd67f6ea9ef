package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

/**
 * A view binding class for the layout resource {@code category_item}.
 * <p>
 * This class provides direct access to the views within the layout file, ensuring
 * that all views referenced in the XML layout are properly initialized and accessible
 * in a type-safe manner.
 * <p>
 * <strong>Structure of the layout:</strong>
 * The layout consists of:
 * - {@code txtCategoryName}: A TextView displaying the name of the category.
 * </p>
 */
public final class CategoryItemBinding implements ViewBinding {
    /**
     * The root view of the layout, which is always a {@link ConstraintLayout}.
     * This is the main container for all the views in the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A TextView displaying the name of the category.
     */
    @NonNull
    public final TextView txtCategoryName;

    /**
     * Constructs a new instance of {@code CategoryItemBinding}.
     *
     * @param rootView        The root view of the layout.
     * @param txtCategoryName The TextView for displaying the category name.
     */
    private CategoryItemBinding(@NonNull ConstraintLayout rootView,
                                @NonNull TextView txtCategoryName) {
        // Only bind() calls this constructor, after the TextView was found, so both fields are
        // non-null once the binding exists.
        this.rootView = rootView;
        this.txtCategoryName = txtCategoryName;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Returns the root view of the layout, which is a {@link ConstraintLayout}.
     *
     * @return The root view of the layout.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the {@code category_item} layout and returns a new instance of
     * {@link CategoryItemBinding}. This method does not attach the inflated view
     * to a parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @return A new instance of {@link CategoryItemBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_* attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the {@code category_item} layout and optionally attaches it to a parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @param parent   The parent view to attach the inflated layout to. Can be {@code null}.
     * @param doAttachToParent Whether to attach the inflated layout to the parent view.
     * @return A new instance of {@link CategoryItemBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean doAttachToParent) {
        // The inflater is always told not to attach. The parent only supplies layout params, and
        // attachment happens below.
        View root = inflater.inflate(R.layout.category_item, parent, false);
        if (doAttachToParent) {
            // Passing true with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an existing view hierarchy to a new instance of {@link CategoryItemBinding}.
     * This is useful when you already have the root view of the layout.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link CategoryItemBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static CategoryItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.txtCategoryName;
            // The search covers the views below rootView, so a root that itself carries this id
            // does not satisfy the lookup.
            TextView txtCategoryName = ViewBindings.findChildViewById(rootView, id);
            if (txtCategoryName != null) {
                // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
                return new CategoryItemBinding((ConstraintLayout) rootView, txtCategoryName);
            }
            // A failed lookup falls through to here, with id still set to txtCategoryName.
            break missingId;
        }
        // The resource name turns the numeric id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
