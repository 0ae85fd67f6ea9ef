package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

/**
 * A view binding class for the layout resource {@code categorie_chooser_tabs}.
 * <p>
 * This class provides direct access to the views within the layout file, ensuring
 * that all views referenced in the XML layout are properly initialized and accessible
 * in a type-safe manner.
 * <p>
 * <strong>Structure of the layout:</strong>
 * The layout consists of:
 * - {@code recCategories}: A RecyclerView for displaying a list of categories.
 * </p>
 */
public final class CategorieChooserTabsBinding implements ViewBinding {
    /**
     * The root view of the layout, which is always a {@link ConstraintLayout}.
     * This is the main container for all the views in the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A RecyclerView for displaying a list of categories.
     */
    @NonNull
    public final RecyclerView recCategories;

    /**
     * Constructs a new instance of {@code CategorieChooserTabsBinding}.
     *
     * @param rootView        The root view of the layout.
     * @param recCategories   The RecyclerView for displaying categories.
     */
    private CategorieChooserTabsBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull RecyclerView recCategories) {
        // Only bind() calls this constructor, after the RecyclerView was found, so both fields are
        // non-null once the binding exists.
        this.rootView = rootView;
        this.recCategories = recCategories;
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
     * Inflates the {@code categorie_chooser_tabs} layout and returns a new instance of
     * {@link CategorieChooserTabsBinding}. This method does not attach the inflated view
     * to a parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @return A new instance of {@link CategorieChooserTabsBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static CategorieChooserTabsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_* attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the {@code categorie_chooser_tabs} layout and optionally attaches it to a parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @param parent   The parent view to attach the inflated layout to. Can be {@code null}.
     * @param doAttachToParent Whether to attach the inflated layout to the parent view.
     * @return A new instance of {@link CategorieChooserTabsBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static CategorieChooserTabsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean doAttachToParent) {
        // The inflater is always told not to attach. The parent only supplies layout params, and
        // attachment happens below.
        View root = inflater.inflate(R.layout.categorie_chooser_tabs, parent, false);
        if (doAttachToParent) {
            // Passing true with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an existing view hierarchy to a new instance of {@link CategorieChooserTabsBinding}.
     * This is useful when you already have the root view of the layout.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link CategorieChooserTabsBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static CategorieChooserTabsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The XML id is rec_categories and the field is recCategories. Searches in the layout
            // must use the underscored id.
            id = R.id.rec_categories;
            RecyclerView recCategories = ViewBindings.findChildViewById(rootView, id);
            if (recCategories == null) {
                // Leaving the labeled block skips the constructor and goes straight to the
                // exception, with id still set to rec_categories.
                break missingId;
            }

            // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
            return new CategorieChooserTabsBinding((ConstraintLayout) rootView, recCategories);
        }

        // The resource name turns the numeric id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
