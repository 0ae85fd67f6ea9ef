package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import it.cydanex.nightify.R;

/**
 * A view binding class for the layout resource {@code bottom_sheet_calendar}.
 * <p>
 * This class provides direct access to the views within the layout file, ensuring
 * that all views referenced in the XML layout are properly initialized and accessible
 * in a type-safe manner.
 * <p>
 * <strong>Structure of the layout:</strong>
 * The layout consists of the following views:
 * - {@code btnContinue}: A button to continue the action.
 * - {@code tvChooseAplan}: A TextView for selecting a plan.
 * - {@code tvTital}: A TextView for displaying the main title.
 * - {@code tvTrial}: A TextView for displaying information about a trial period.
 * </p>
 */
public final class BottomSheetCalendarBinding implements ViewBinding {
    /**
     * The root view of the layout, which is always a {@link RelativeLayout}.
     * This is the main container for all the views in the layout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A button to continue the action.
     */
    @NonNull
    public final MaterialButton btnContinue;

    /**
     * A TextView for selecting a plan.
     */
    @NonNull
    public final TextView tvChooseAplan;

    /**
     * A TextView for displaying the main title of the screen or section.
     */
    @NonNull
    public final TextView tvTital;

    /**
     * A TextView for displaying information about a trial period.
     */
    @NonNull
    public final TextView tvTrial;

    /**
     * Constructs a new instance of {@code BottomSheetCalendarBinding}.
     *
     * @param rootView      The root view of the layout.
     * @param btnContinue   The button to continue the action.
     * @param tvChooseAplan The TextView for selecting a plan.
     * @param tvTital       The TextView for displaying the main title.
     * @param tvTrial       The TextView for displaying information about a trial period.
     */
    private BottomSheetCalendarBinding(@NonNull RelativeLayout rootView,
                                       @NonNull MaterialButton btnContinue,
                                       @NonNull TextView tvChooseAplan,
                                       @NonNull TextView tvTital,
                                       @NonNull TextView tvTrial) {
        // Only bind() calls this constructor, after all four views were found, so every field is
        // non-null once the binding exists.
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.tvChooseAplan = tvChooseAplan;
        this.tvTital = tvTital;
        this.tvTrial = tvTrial;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Returns the root view of the layout, which is a {@link RelativeLayout}.
     *
     * @return The root view of the layout.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the {@code bottom_sheet_calendar} layout and returns a new instance of
     * {@link BottomSheetCalendarBinding}. This method does not attach the inflated view
     * to a parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @return A new instance of {@link BottomSheetCalendarBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static BottomSheetCalendarBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_* attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the {@code bottom_sheet_calendar} layout and optionally attaches it to a parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @param parent   The parent view to attach the inflated layout to. Can be {@code null}.
     * @param doAttachToParent Whether to attach the inflated layout to the parent view.
     * @return A new instance of {@link BottomSheetCalendarBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static BottomSheetCalendarBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean doAttachToParent) {
        // The inflater is always told not to attach. The parent, if given, only supplies layout
        // params, and attachment happens below.
        View root = inflater.inflate(R.layout.bottom_sheet_calendar, parent, false);
        if (doAttachToParent) {
            // Passing true with a null parent fails here with a NullPointerException before any
            // lookup runs.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds an existing view hierarchy to a new instance of {@link BottomSheetCalendarBinding}.
     * This is useful when you already have the root view of the layout.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link BottomSheetCalendarBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static BottomSheetCalendarBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is updated before each lookup, in the fixed order btnContinue, tvChooseAplan,
            // tvTital, tvTrial. When a lookup fails, id still names that view and the later ones
            // are never checked. For example, if both tvChooseAplan and tvTrial are absent, only
            // tvChooseAplan is reported.
            id = R.id.btnContinue;
            MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue != null) {
                id = R.id.tvChooseAplan;
                TextView tvChooseAplan = ViewBindings.findChildViewById(rootView, id);
                if (tvChooseAplan != null) {
                    id = R.id.tvTital;
                    TextView tvTital = ViewBindings.findChildViewById(rootView, id);
                    if (tvTital != null) {
                        id = R.id.tvTrial;
                        TextView tvTrial = ViewBindings.findChildViewById(rootView, id);
                        if (tvTrial != null) {
                            // The cast throws ClassCastException if the bound root is not a
                            // RelativeLayout, even when all four children were found.
                            return new BottomSheetCalendarBinding((RelativeLayout) rootView,
                                    btnContinue, tvChooseAplan, tvTital, tvTrial);
                        }
                    }
                }
            }
            // Every failed lookup falls through to here, with id still holding the view being
            // searched at the time.
            break missingId;
        }
        // The resource name makes the exception message readable. Only one name is ever reported
        // per call.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
