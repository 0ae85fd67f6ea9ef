/*
 * Concrete binding for activity_contatti. A static table gives each view id a slot, mapBindings
 * fills a 14-slot array from the inflated tree, and the private constructor casts those slots into
 * the inherited fields. The layout has no variables and no observed fields, so a rebind only moves
 * one dirty flag. invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and
 * executeBindings clears it, each under the binding's own lock.
 */
package it.cydanex.nightify.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import it.cydanex.nightify.R;

public class ActivityContattiBindingImpl extends ActivityContattiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, and ids take slots 1 to 13; together that is the 14 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar1, 1);
        sViewsWithIds.put(R.id.textView32, 2);
        sViewsWithIds.put(R.id.scrollView2, 3);
        sViewsWithIds.put(R.id.linearLayout5, 4);
        sViewsWithIds.put(R.id.ordini_phone, 5);
        sViewsWithIds.put(R.id.ordini_email, 6);
        sViewsWithIds.put(R.id.clienti_phone, 7);
        sViewsWithIds.put(R.id.clienti_email, 8);
        sViewsWithIds.put(R.id.assistenza_web_phone, 9);
        sViewsWithIds.put(R.id.assistenza_web_mail, 10);
        sViewsWithIds.put(R.id.amministrazione_phone, 11);
        sViewsWithIds.put(R.id.amministrazione_mail, 12);
        sViewsWithIds.put(R.id.textImpostazioni, 13);
    }

    public ActivityContattiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the found views indexed by the slots in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityContattiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order:
        // amministrazioneMail comes first and reads slot 12, the slot of
        // R.id.amministrazione_mail, while frameLayout2 reads slot 0, the root. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[12]
            , (ImageButton) bindings[11]
            , (ImageButton) bindings[10]
            , (ImageButton) bindings[9]
            , (ImageButton) bindings[8]
            , (ImageButton) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[4]
            , (ImageButton) bindings[6]
            , (ImageButton) bindings[5]
            , (ScrollView) bindings[3]
            , (TextView) bindings[13]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            );
        // Clears the root's tag before setRootTag records this binding on that root.
        this.frameLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 marks one pending pass; the lock matches the one used in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist to evaluate, so a pass only clears the flag; after that
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    /**
     * This initializer runs after super() returns but before the constructor body, so
     * invalidateAll, called during construction, replaces the all-ones value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
