/*
 * Concrete voucher binding with no variables and no expressions. Its static table gives each child
 * id a slot. `mapBindings` fills a five-slot array, and the private constructor passes the slots
 * to the superclass in its parameter order. A single dirty flag, guarded by synchronizing on this,
 * records whether a binding pass is pending. `executeBindings` only clears that flag.
 */
package it.cydanex.nightify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.cydanex.nightify.R;

public class ActivityVoucherBindingImpl extends ActivityVoucherBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root view, so the four ids take slots 1 to 4 and `mapBindings` is
        // asked for 5 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.spinner, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.textView8, 3);
        sViewsWithIds.put(R.id.toolbar2, 4);
    }

    public ActivityVoucherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityVoucherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the superclass parameters: `recyclerView` is slot 2 but
        // comes before `spinner` (slot 1). The 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // `frameLayout` is slot 0, the root itself. Its tag is cleared, and `setRootTag` then
        // stores this binding on root so the binding can be found from the view.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // `0x1` is the only flag bit this binding uses; `requestRebind` then schedules a
                // pass that ends in `executeBindings`.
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
            // Nothing is bound, so a pass just marks the binding clean and `hasPendingBindings`
            // turns false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so `hasPendingBindings` is true before the first pass.
     * `invalidateAll` from the constructor narrows it to `0x1`.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
