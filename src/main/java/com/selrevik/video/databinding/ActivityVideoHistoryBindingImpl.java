/*
 * Drives the history screen's button visibility from an edit-mode flag and stores two further
 * values for the layout. Each typed setter stores its value, ORs its own bit into mDirtyFlags and
 * requests a rebind, and executeBindings then clears the flags and applies the visibilities. The
 * setters and the rebind pass share these flags, so the methods read and write them only under the
 * instance lock.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selrevik.video.R;

public class ActivityVideoHistoryBindingImpl extends ActivityVideoHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills, with slot 0 kept for the
        // root, and the private constructor must read the same slot numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.editButton, 3);
        sViewsWithIds.put(R.id.cancelButton, 4);
        sViewsWithIds.put(R.id.clearButton, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.selectAllButton, 7);
        sViewsWithIds.put(R.id.deleteButton, 8);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVideoHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityVideoHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order rather than slot order, so
        // cancelButton sits in slot 4 but is the second view argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 3, the flag with no variable behind it; executeBindings recomputes
                // all five visibilities on any pass, so the variable bits need not be set.
                mDirtyFlags = 0x8L;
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
        // Returns false for any variable id, so values reach this binding only through the three
        // typed setters.
        variableSet = false;
        return variableSet;
    }

    @Override
    public void setLoadState(@Nullable com.selrevik.video.view.LoadState2 loadState) {
        this.mLoadState = loadState;
        synchronized(this) {
            // For example, calling setLoadState and then setEditMode before the next frame leaves
            // 0x1 | 0x4 = 0x5, and one executeBindings pass clears both bits.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setIsEditable(@Nullable java.lang.Boolean isEditable) {
        this.mIsEditable = isEditable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setEditMode(@Nullable java.lang.Boolean editMode) {
        this.mEditMode = editMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the views are touched, so a setter that runs during
            // this pass sets a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Editing shows cancel and the select-all/delete bar; otherwise edit and clear.
        boolean editing = safeUnbox(mEditMode);
        editButton.setVisibility(editing ? View.GONE : View.VISIBLE);
        clearButton.setVisibility(editing ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(editing ? View.VISIBLE : View.GONE);
        selectAllButton.setVisibility(editing ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(editing ? View.VISIBLE : View.GONE);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loadState
        flag 1 (0x2L): isEditable
        flag 2 (0x4L): editMode
        flag 3 (0x8L): null
    flag mapping end*/
}
