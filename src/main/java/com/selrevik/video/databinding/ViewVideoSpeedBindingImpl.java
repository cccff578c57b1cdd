/*
 * Binding for the playback-speed panel layout, which has no bound variables. mapBindings fills
 * seven slots: slots 1 to 6 come from the speed option views found by id and slot 0 is the root.
 * The constructor passes those views to ViewVideoSpeedBinding in reverse order, from slot 6 down
 * to slot 1. Since nothing is bound, executeBindings only clears the dirty flags.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.R;

public class ViewVideoSpeedBindingImpl extends ViewVideoSpeedBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number decides which constructor argument the view becomes; for example
        // R.id.speedVeryFast at slot 1 is the last argument passed.
        sViewsWithIds.put(R.id.speedVeryFast, 1);
        sViewsWithIds.put(R.id.speedFast, 2);
        sViewsWithIds.put(R.id.speedUpRate1Point5, 3);
        sViewsWithIds.put(R.id.speedUpRate1Point25, 4);
        sViewsWithIds.put(R.id.speedNormal, 5);
        sViewsWithIds.put(R.id.speedSlow, 6);
    }

    public ViewVideoSpeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ViewVideoSpeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings reports work until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, bit 0x1 is the only flag used, and executeBindings clears it
                // without testing it.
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
        // Returns true for every id, including ids this layout never uses, and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings report false after this pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
