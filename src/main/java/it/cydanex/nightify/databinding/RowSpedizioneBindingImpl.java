/*
 * Concrete binding of row_spedizione, built by the mapper once the root's tag is checked. The
 * public constructor runs mapBindings over the view tree, filling a four-slot array at the
 * positions given by sViewsWithIds. The private constructor casts the slots into the parent's
 * fields, clears the root's tag, attaches this binding to the root and marks it dirty. With no
 * variables, each rebind only clears mDirtyFlags.
 */
package it.cydanex.nightify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import it.cydanex.nightify.R;

/**
 * Concrete binding of row_spedizione: no variables and no expressions, so the dirty flag only
 * records the initial pass.
 */
public class RowSpedizioneBindingImpl extends RowSpedizioneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the casts in the private constructor use the same slots.
        sViewsWithIds = new android.util.SparseIntArray();
        // nome fills slot 1, indirizzo slot 2 and predefinitoCheck slot 3; the casts in the
        // private constructor read the same numbers.
        sViewsWithIds.put(R.id.nome, 1);
        sViewsWithIds.put(R.id.indirizzo, 2);
        sViewsWithIds.put(R.id.predefinitoCheck, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RowSpedizioneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowSpedizioneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order (indirizzo, nome, predefinitoCheck), not
        // the slot order, so slot 2 comes first and slot 1 second.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout/row_spedizione_0 tag the mapper checked; setRootTag then attaches this
        // binding to the root so DataBindingUtil.getBinding can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Field initializers have already run at this point, so this replaces the all-ones start
        // value with 0x1 and requests the first rebind.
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
        synchronized(this) {
            // Stays true from construction until executeBindings sets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id, since there is nothing to store.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag, since there are no expressions to apply.
            mDirtyFlags = 0;
        }
    }
    // All bits set: dirty until the first rebind.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
