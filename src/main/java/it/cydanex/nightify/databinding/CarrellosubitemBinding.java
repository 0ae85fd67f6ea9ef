package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

/**
 * A view binding class for the layout resource {@code carrellosubitem}.
 * <p>
 * This class provides direct access to the views within the layout file, ensuring
 * that all views referenced in the XML layout are properly initialized and accessible
 * in a type-safe manner.
 * <p>
 * <strong>Structure of the layout:</strong>
 * The layout consists of:
 * - {@code image}: An ImageView for displaying an image related to the cart item.
 * - {@code name}: A TextView for displaying the name of the item.
 * </p>
 */
public final class CarrellosubitemBinding implements ViewBinding {
    /**
     * The root view of the layout, which is always a {@link ConstraintLayout}.
     * This is the main container for all the views in the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * An ImageView for displaying an image related to the cart item.
     */
    @NonNull
    public final ImageView image;

    /**
     * A TextView for displaying the name of the cart item.
     */
    @NonNull
    public final TextView name;

    /**
     * Constructs a new instance of {@code CarrellosubitemBinding}.
     *
     * @param rootView The root view of the layout.
     * @param image    The ImageView for displaying the item image.
     * @param name     The TextView for displaying the item name.
     */
    private CarrellosubitemBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ImageView image,
                                   @NonNull TextView name) {
        // Only bind() calls this constructor, after both views were found, so both fields are
        // non-null once the binding exists.
        this.rootView = rootView;
        this.image = image;
        this.name = name;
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
     * Inflates the {@code carrellosubitem} layout and returns a new instance of
     * {@link CarrellosubitemBinding}. This method does not attach the inflated view
     * to a parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @return A new instance of {@link CarrellosubitemBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static CarrellosubitemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_* attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the {@code carrellosubitem} layout and optionally attaches it to a parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @param parent   The parent view to attach the inflated layout to. Can be {@code null}.
     * @param doAttachToParent Whether to attach the inflated layout to the parent view.
     * @return A new instance of {@link CarrellosubitemBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static CarrellosubitemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean doAttachToParent) {
        // The inflater is always told not to attach. The parent only supplies layout params, and
        // attachment happens below.
        View root = inflater.inflate(R.layout.carrellosubitem, parent, false);
        if (doAttachToParent) {
            // Passing true with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an existing view hierarchy to a new instance of {@link CarrellosubitemBinding}.
     * This is useful when you already have the root view of the layout.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link CarrellosubitemBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static CarrellosubitemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // image is looked up before name, and id is updated before each lookup. If both are
            // absent, only image is reported, because name is never searched.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = R.id.name;
                TextView name = ViewBindings.findChildViewById(rootView, id);
                if (name != null) {
                    // The cast throws ClassCastException if the bound root is not a
                    // ConstraintLayout.
                    return new CarrellosubitemBinding((ConstraintLayout) rootView, image, name);
                }
            }
            // A failed lookup falls through to here, with id still holding the view that was not
            // found.
            break missingId;
        }
        // The resource name turns the numeric id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
