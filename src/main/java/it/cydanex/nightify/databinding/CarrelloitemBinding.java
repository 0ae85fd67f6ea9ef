package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

/**
 * A view binding class for the layout resource {@code carrelloitem}.
 * <p>
 * This class provides direct access to the views within the layout file, ensuring
 * that all views referenced in the XML layout are properly initialized and accessible
 * in a type-safe manner.
 * <p>
 * <strong>Structure of the layout:</strong>
 * The layout consists of:
 * - {@code btAdd}: An ImageButton for adding items.
 * - {@code btRem}: An ImageButton for removing items.
 * - {@code txtNomeProdotto}: A TextView displaying the name of the product.
 * - {@code txtPrezzo}: A TextView displaying the price of the product.
 * - {@code txtQTA}: A TextView displaying the quantity in the cart.
 * </p>
 */
public final class CarrelloitemBinding implements ViewBinding {
    /**
     * The root view of the layout, which is always a {@link ConstraintLayout}.
     * This is the main container for all the views in the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * An ImageButton for adding items to the cart.
     */
    @NonNull
    public final ImageButton btAdd;

    /**
     * An ImageButton for removing items from the cart.
     */
    @NonNull
    public final ImageButton btRem;

    /**
     * A TextView displaying the name of the product.
     */
    @NonNull
    public final TextView txtNomeProdotto;

    /**
     * A TextView displaying the price of the product.
     */
    @NonNull
    public final TextView txtPrezzo;

    /**
     * A TextView displaying the quantity of the product in the cart.
     */
    @NonNull
    public final TextView txtQTA;

    /**
     * Constructs a new instance of {@code CarrelloitemBinding}.
     *
     * @param rootView        The root view of the layout.
     * @param btAdd           The ImageButton for adding items.
     * @param btRem           The ImageButton for removing items.
     * @param txtNomeProdotto The TextView for displaying the product name.
     * @param txtPrezzo       The TextView for displaying the product price.
     * @param txtQTA          The TextView for displaying the product quantity.
     */
    private CarrelloitemBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageButton btAdd,
                                @NonNull ImageButton btRem,
                                @NonNull TextView txtNomeProdotto,
                                @NonNull TextView txtPrezzo,
                                @NonNull TextView txtQTA) {
        // Only bind() calls this constructor, after all five views were found, so every field is
        // non-null once the binding exists.
        this.rootView = rootView;
        this.btAdd = btAdd;
        this.btRem = btRem;
        this.txtNomeProdotto = txtNomeProdotto;
        this.txtPrezzo = txtPrezzo;
        this.txtQTA = txtQTA;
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
     * Inflates the {@code carrelloitem} layout and returns a new instance of
     * {@link CarrelloitemBinding}. This method does not attach the inflated view
     * to a parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @return A new instance of {@link CarrelloitemBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static CarrelloitemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_* attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the {@code carrelloitem} layout and optionally attaches it to a parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @param parent   The parent view to attach the inflated layout to. Can be {@code null}.
     * @param doAttachToParent Whether to attach the inflated layout to the parent view.
     * @return A new instance of {@link CarrelloitemBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static CarrelloitemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean doAttachToParent) {
        // The inflater is always told not to attach. The parent only supplies layout params, and
        // attachment happens below.
        View root = inflater.inflate(R.layout.carrelloitem, parent, false);
        if (doAttachToParent) {
            // Passing true with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an existing view hierarchy to a new instance of {@link CarrelloitemBinding}.
     * This is useful when you already have the root view of the layout.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link CarrelloitemBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static CarrelloitemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in the fixed order btAdd, btRem, txtNomeProdotto, txtPrezzo, txtQTA. id
            // is updated before each one, so a failure leaves id naming the first absent view and
            // the remaining ones go unchecked. For example, if btRem and txtQTA are both absent,
            // only btRem is reported.
            id = R.id.btAdd;
            // btAdd and btRem share the type ImageButton. Swapping their ids in the layout would
            // still bind without error, only to the wrong buttons.
            ImageButton btAdd = ViewBindings.findChildViewById(rootView, id);
            if (btAdd != null) {
                id = R.id.btRem;
                ImageButton btRem = ViewBindings.findChildViewById(rootView, id);
                if (btRem != null) {
                    id = R.id.txtNomeProdotto;
                    TextView txtNomeProdotto = ViewBindings.findChildViewById(rootView, id);
                    if (txtNomeProdotto != null) {
                        id = R.id.txtPrezzo;
                        TextView txtPrezzo = ViewBindings.findChildViewById(rootView, id);
                        if (txtPrezzo != null) {
                            id = R.id.txtQTA;
                            TextView txtQTA = ViewBindings.findChildViewById(rootView, id);
                            if (txtQTA != null) {
                                // The cast throws ClassCastException if the bound root is not a
                                // ConstraintLayout.
                                return new CarrelloitemBinding((ConstraintLayout) rootView, btAdd,
                                        btRem, txtNomeProdotto, txtPrezzo, txtQTA);
                            }
                        }
                    }
                }
            }
            // Any failed lookup falls through to here, with id still holding the view being
            // searched.
            break missingId;
        }
        // The resource name turns the numeric id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
