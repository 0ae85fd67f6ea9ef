/*
 * Gives typed access to the views of the activity_login_email_scegli layout: three buttons, six
 * image views, a scroll view and a text view. Inflation always goes through bind, which looks up
 * each view by id in a fixed order and stops at the first one absent. The private constructor is
 * reached only after all eleven lookups succeed, so no public field is ever null. getRoot()
 * returns the ConstraintLayout that holds them all.
 */
package it.cydanex.nightify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.cydanex.nightify.R;

public final class ActivityLoginEmailScegliBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This and every other public field is assigned once in the constructor. Since bind is the
     * only caller, each field is non-null for the binding's whole life.
     */
    @NonNull
    public final Button btnCliente;

    @NonNull
    public final Button btnClientePremium;

    @NonNull
    public final Button btnUtente;

    @NonNull
    public final ImageView imageView11;

    @NonNull
    public final ImageView imageView12;

    @NonNull
    public final ImageView imageView13;

    @NonNull
    public final ImageView imageViewIcon1;

    @NonNull
    public final ImageView imageViewIcon2;

    @NonNull
    public final ImageView imageViewIcon3;

    @NonNull
    public final ScrollView scrollView2;

    @NonNull
    public final TextView textView12;

    private ActivityLoginEmailScegliBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull Button btnCliente, @NonNull Button btnClientePremium,
                                            @NonNull Button btnUtente, @NonNull ImageView imageView11,
                                            @NonNull ImageView imageView12, @NonNull ImageView imageView13,
                                            @NonNull ImageView imageViewIcon1,
                                            @NonNull ImageView imageViewIcon2,
                                            @NonNull ImageView imageViewIcon3,
                                            @NonNull ScrollView scrollView2, @NonNull TextView textView12) {
        this.rootView = rootView;
        this.btnCliente = btnCliente;
        this.btnClientePremium = btnClientePremium;
        this.btnUtente = btnUtente;
        this.imageView11 = imageView11;
        this.imageView12 = imageView12;
        this.imageView13 = imageView13;
        this.imageViewIcon1 = imageViewIcon1;
        this.imageViewIcon2 = imageViewIcon2;
        this.imageViewIcon3 = imageViewIcon3;
        this.scrollView2 = scrollView2;
        this.textView12 = textView12;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginEmailScegliBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach. The caller then adds getRoot()
        // wherever it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginEmailScegliBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater size the root for that container, yet attach stays
        // false so bind still gets the layout root. When attachToParent is true, parent must not
        // be null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_login_email_scegli, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginEmailScegliBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets any failed lookup jump past the return to the shared error path.
        // id is overwritten before each lookup, so at a break it still holds the identifier that
        // just failed.
        missingId: {
            id = R.id.btnCliente;
            // findChildViewById searches only rootView's descendants and returns null when none
            // has the id. Its result is cast to Button on assignment, so a view with this id but
            // another class throws ClassCastException before the null check runs.
            Button btnCliente = ViewBindings.findChildViewById(rootView, id);
            if (btnCliente == null) {
                break missingId;
            }

            // Lookups stop at the first null. If btnCliente is found but both btnClientePremium
            // and btnUtente are absent, the exception names only btnClientePremium.
            id = R.id.btnClientePremium;
            Button btnClientePremium = ViewBindings.findChildViewById(rootView, id);
            if (btnClientePremium == null) {
                break missingId;
            }

            id = R.id.btnUtente;
            Button btnUtente = ViewBindings.findChildViewById(rootView, id);
            if (btnUtente == null) {
                break missingId;
            }

            id = R.id.imageView11;
            ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
            if (imageView11 == null) {
                break missingId;
            }

            id = R.id.imageView12;
            ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
            if (imageView12 == null) {
                break missingId;
            }

            id = R.id.imageView13;
            ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
            if (imageView13 == null) {
                break missingId;
            }

            id = R.id.imageViewIcon1;
            ImageView imageViewIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIcon1 == null) {
                break missingId;
            }

            id = R.id.imageViewIcon2;
            ImageView imageViewIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIcon2 == null) {
                break missingId;
            }

            id = R.id.imageViewIcon3;
            ImageView imageViewIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (imageViewIcon3 == null) {
                break missingId;
            }

            id = R.id.scrollView2;
            ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) {
                break missingId;
            }

            id = R.id.textView12;
            TextView textView12 = ViewBindings.findChildViewById(rootView, id);
            if (textView12 == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all eleven lookups pass. A root of
            // another type therefore fails with ClassCastException even though every child exists.
            return new ActivityLoginEmailScegliBinding((ConstraintLayout) rootView, btnCliente,
                    btnClientePremium, btnUtente, imageView11, imageView12, imageView13, imageViewIcon1,
                    imageViewIcon2, imageViewIcon3, scrollView2, textView12);
        }
        // Reached only through a break. getResourceName turns the stored numeric id into its
        // package:type/entry name, so the message ends in, for example, id/btnUtente when that
        // view is the first one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
