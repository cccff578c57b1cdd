/*
 * Concrete downloads binding. It maps eleven view ids to binding slots and stores the views
 * through the parent constructor. Each of the three setters stores its value, sets its own bit in
 * mDirtyFlags under the instance lock and requests a rebind. executeBindings then uses edit mode
 * to switch which header and bottom buttons show; no fields are observed, and setVariable accepts
 * nothing.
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

public class ActivityVideoDownloadBindingImpl extends ActivityVideoDownloadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root LinearLayout; ids take slots 1 to 11, which is why mapBindings is
        // given a size of 12.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.btnEdit, 2);
        sViewsWithIds.put(R.id.btnCancel, 3);
        sViewsWithIds.put(R.id.spaceInfo, 4);
        sViewsWithIds.put(R.id.list, 5);
        sViewsWithIds.put(R.id.info, 6);
        sViewsWithIds.put(R.id.btnAction, 7);
        sViewsWithIds.put(R.id.txtAction, 8);
        sViewsWithIds.put(R.id.btnSelectAll, 9);
        sViewsWithIds.put(R.id.btnStartAll, 10);
        sViewsWithIds.put(R.id.btnDelete, 11);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVideoDownloadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityVideoDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. Arguments follow the parent
        // constructor's order: bindings[7] becomes btnAction and bindings[11] btnDelete.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Forces a first pass so the edit-mode visibility is applied before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x8, flag 3, replaces any pending bits.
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
        // No variable id is accepted, so the three values can be set only through their typed
        // setters.
        variableSet = false;
        return variableSet;
    }

    @Override
    public void setIsEmpty(@Nullable java.lang.Boolean isEmpty) {
        this.mIsEmpty = isEmpty;
        synchronized(this) {
            // Bits 0x1, 0x2 and 0x4 belong to isEmpty, hasFiles and editMode; OR-ing keeps earlier
            // pending bits.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setHasFiles(@Nullable java.lang.Boolean hasFiles) {
        this.mHasFiles = hasFiles;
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
        // Returns false for every change, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared first under the lock, so a setter that runs during the pass
            // schedules another rebind.
            mDirtyFlags = 0;
        }
        // Editing shows cancel and the select-all/delete bar; otherwise edit and clear.
        boolean editing = safeUnbox(mEditMode);
        // Example: editMode true hides btnEdit and btnDelete and shows btnCancel, btnSelectAll and
        // btnStartAll; false or null reverses all five.
        btnEdit.setVisibility(editing ? View.GONE : View.VISIBLE);
        btnDelete.setVisibility(editing ? View.GONE : View.VISIBLE);
        btnCancel.setVisibility(editing ? View.VISIBLE : View.GONE);
        btnSelectAll.setVisibility(editing ? View.VISIBLE : View.GONE);
        btnStartAll.setVisibility(editing ? View.VISIBLE : View.GONE);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isEmpty
        flag 1 (0x2L): hasFiles
        flag 2 (0x4L): editMode
        flag 3 (0x8L): null
    flag mapping end*/
}
