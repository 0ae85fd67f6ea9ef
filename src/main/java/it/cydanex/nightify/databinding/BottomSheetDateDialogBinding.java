package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

/**
 * A view binding class for the layout resource {@code bottom_sheet_date_dialog}.
 * <p>
 * This class provides direct access to the views within the layout file, ensuring
 * that all views referenced in the XML layout are properly initialized and accessible
 * in a type-safe manner.
 * <p>
 * <strong>Structure of the layout:</strong>
 * The layout consists of three main views:
 * - {@link CalendarView}: A calendar widget for selecting a date.
 * - {@link AppCompatButton}: A button for confirming the selected date.
 * - {@link TextView}: A text view serving as the header for the dialog.
 * </p>
 */
public final class BottomSheetDateDialogBinding implements ViewBinding {
    /**
     * The root view of the layout, which is always a {@link ConstraintLayout}.
     * This is the main container for all the views in the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A {@link CalendarView} widget that displays a calendar for selecting a date.
     */
    @NonNull
    public final CalendarView calendarView;

    /**
     * A button used to confirm the selected date. It is styled with {@link AppCompatButton}.
     */
    @NonNull
    public final AppCompatButton confirmBtn;

    /**
     * A {@link TextView} that displays the header text for the dialog.
     */
    @NonNull
    public final TextView tvHead;

    /**
     * Constructs a new instance of {@code BottomSheetDateDialogBinding}.
     *
     * @param rootView     The root view of the layout.
     * @param calendarView The calendar view for date selection.
     * @param confirmBtn   The button to confirm the selected date.
     * @param tvHead       The text view serving as the header.
     */
    private BottomSheetDateDialogBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull CalendarView calendarView,
                                         @NonNull AppCompatButton confirmBtn,
                                         @NonNull TextView tvHead) {
        // Only bind() calls this constructor, after all three views were found, so every field is
        // non-null once the binding exists.
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.confirmBtn = confirmBtn;
        this.tvHead = tvHead;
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
     * Inflates the {@code bottom_sheet_date_dialog} layout and returns a new instance of
     * {@link BottomSheetDateDialogBinding}. This method does not attach the inflated view
     * to a parent view.
     *
     * @param inflater The LayoutInflater to use for inflating the layout.
     * @return A new instance of {@link BottomSheetDateDialogBinding}.
     */
    @NonNull
    public static BottomSheetDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout_* attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the {@code bottom_sheet_date_dialog} layout and optionally attaches it to a parent view.
     *
     * @param inflater  The LayoutInflater to use for inflating the layout.
     * @param parent    The parent view to attach the inflated layout to. Can be {@code null}.
     * @param doAttachToParent Whether to attach the inflated layout to the parent view.
     * @return A new instance of {@link BottomSheetDateDialogBinding}.
     */
    @NonNull
    public static BottomSheetDateDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean doAttachToParent) {
        // The inflater is always told not to attach. The parent only supplies layout params, and
        // attachment happens below.
        View root = inflater.inflate(R.layout.bottom_sheet_date_dialog, parent, false);
        if (doAttachToParent) {
            // Passing true with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        // bind() can still throw NullPointerException from this overload when a required view is
        // absent from the layout.
        return bind(root);
    }

    /**
     * Binds an existing view hierarchy to a new instance of {@link BottomSheetDateDialogBinding}.
     * This is useful when you already have the root view of the layout.
     *
     * @param rootView The root view of the layout.
     * @return A new instance of {@link BottomSheetDateDialogBinding}.
     * @throws NullPointerException If any of the views in the layout cannot be found.
     */
    @NonNull
    public static BottomSheetDateDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in the fixed order calendarView, confirm_btn, tv_head, and id is updated
            // before each one. A failure therefore leaves id naming the first absent view, and the
            // later views are not checked.
            id = R.id.calendarView;
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView != null) {
                // The XML ids confirm_btn and tv_head map to the fields confirmBtn and tvHead.
                // Searches in the layout must use the underscored ids.
                id = R.id.confirm_btn;
                AppCompatButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
                if (confirmBtn != null) {
                    id = R.id.tv_head;
                    TextView tvHead = ViewBindings.findChildViewById(rootView, id);
                    if (tvHead != null) {
                        // The cast throws ClassCastException if the bound root is not a
                        // ConstraintLayout.
                        return new BottomSheetDateDialogBinding((ConstraintLayout) rootView,
                                calendarView, confirmBtn, tvHead);
                    }
                }
            }
            // Any failed lookup falls through to here, with id still holding the view that was not
            // found.
            break missingId;
        }
        // The resource name turns the numeric id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
