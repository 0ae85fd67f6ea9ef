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
 * A view binding class for the layout resource {@code autocomplete_item}.
 * <p>
 * This class provides direct access to the views within the layout file, ensuring
 * that all views referenced in the XML layout are properly initialized and accessible
 * in a type-safe manner.
 * <p>
 * <strong>Structure of the layout:</strong>
 * The layout consists of a single {@link TextView} view with the ID {@code item}.
 * </p>
 */
public final class AutocompleteItemBinding implements ViewBinding {

    /**
     * The root view of the layout, which is always a {@link ConstraintLayout}.
     * This is the main container for all the views in the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A TextView that represents an autocomplete item.
     * This is a direct reference to the {@code item} view defined in the layout file.
     */
    @NonNull
    public final TextView item;

    /**
     * Constructs a new instance of {@code AutocompleteItemBinding}.
     *
     * @param rootView The root view of the layout.
     * @param item     The TextView representing the autocomplete item.
     */
    private AutocompleteItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView item) {
        // Only bind() calls this constructor, and only after the item lookup succeeded, so both
        // fields are non-null for the life of the binding.
        this.rootView = rootView;
        this.item = item;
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
     * Inflates the {@code autocomplete_item} layout and returns a new instance of
     * {@link AutocompleteItemBinding}. This method does not attach the inflated view
     * to a parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @return A new instance of {@link AutocompleteItemBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static AutocompleteItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_* attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the {@code autocomplete_item} layout and optionally attaches it to a parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @param parent   The parent view to attach the inflated layout to. Can be {@code null}.
     * @param doAttachToParent Whether to attach the inflated layout to the parent view.
     * @return A new instance of {@link AutocompleteItemBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static AutocompleteItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean doAttachToParent) {
        // The inflater is never asked to attach. The parent only supplies layout params here, and
        // attaching is done below by hand.
        View root = inflater.inflate(R.layout.autocomplete_item, parent, false);
        if (doAttachToParent) {
            // A true flag with a null parent ends in a NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an existing view hierarchy to a new instance of {@link AutocompleteItemBinding}.
     * This is useful when you already have the root view of the layout.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link AutocompleteItemBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static AutocompleteItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The search covers the views below rootView, so the root itself is never matched
            // against R.id.item.
            TextView item = ViewBindings.findChildViewById(rootView, R.id.item);
            if (item != null) {
                // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
                return new AutocompleteItemBinding((ConstraintLayout) rootView, item);
            }
            // id is set only after the lookup failed, so the message below names the view that was
            // not found.
            id = R.id.item;
        }
        // Only reached when the lookup failed. The resource name turns the numeric id into a
        // readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
