/*
 * Concrete binding for the date filter layout. A static table maps each view ID to a slot, the
 * library fills an array of views from that table, and the constructor casts each slot into the
 * parent's fields. Without variables or observable fields, the dirty-flag methods only track
 * whether a rebind is pending, and executeBindings has nothing to apply beyond clearing the flags.
 */
package it.cydanex.nightify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.cydanex.nightify.R;

public class ActivitySearchFragmentFilterDateBindingImpl extends ActivitySearchFragmentFilterDateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root, so the nine IDs take slots 1 through 9. The constructor
        // below must use the same numbers; for example, btnCancel is read from bindings[3].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cancelContainer, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.btnCancel, 3);
        sViewsWithIds.put(R.id.checkboxContainer, 4);
        sViewsWithIds.put(R.id.checkBox1, 5);
        sViewsWithIds.put(R.id.checkBox2, 6);
        sViewsWithIds.put(R.id.checkBox3, 7);
        sViewsWithIds.put(R.id.datepicker, 8);
        sViewsWithIds.put(R.id.btnConfirm, 9);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivitySearchFragmentFilterDateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 10 is the root slot plus the nine mapped views; a smaller size would
        // leave no room for slot 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySearchFragmentFilterDateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.DatePicker) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initialisers, so the all-bits dirty value is replaced by the single
        // flag 0x1 and a rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks on this, as invalidateAll and executeBindings do, so the flag read here matches
        // writes made from other threads.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variable ID and does not store the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the constructor passes 0 as the local field
        // count, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the only work done; hasPendingBindings then reports false until
        // invalidateAll is called again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // All bits set: every binding is dirty until the first rebind.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
