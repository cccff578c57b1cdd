/*
 * Builds the binding for activity_episode_download and turns its editMode variable into view
 * visibility. The constructor maps twelve view ids to array slots, casts them into the base fields
 * and invalidates everything. Each setter stores its value, sets its own dirty bit and requests a
 * rebind, and executeBindings clears the bits and applies the edit state to the toolbar views.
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

public class ActivityEpisodeDownloadBindingImpl extends ActivityEpisodeDownloadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 12 and the root takes slot 0, giving the 13 slots requested from
        // mapBindings.
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvEdit, 3);
        sViewsWithIds.put(R.id.tvCancel, 4);
        sViewsWithIds.put(R.id.tvDone, 5);
        sViewsWithIds.put(R.id.spaceInfo, 6);
        sViewsWithIds.put(R.id.rvEpisodes, 7);
        sViewsWithIds.put(R.id.llDownloadAll, 8);
        sViewsWithIds.put(R.id.ivDownloadAll, 9);
        sViewsWithIds.put(R.id.tvDownloadAll, 10);
        sViewsWithIds.put(R.id.tvSelectAll, 11);
        sViewsWithIds.put(R.id.tvDelete, 12);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityEpisodeDownloadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityEpisodeDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the base constructor's parameter order, not slot order; for example
        // ivDownloadAll comes from slot 9 and tvTitle from slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit tied to no variable; setting only this bit still makes
                // hasPendingBindings true, which forces the first bind pass.
                mDirtyFlags = 0x4L;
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
        variableSet = false;
        return variableSet;
    }

    @Override
    public void setShowStorage(@Nullable java.lang.Boolean showStorage) {
        // The value is stored before the dirty bit is set, so the pass that follows reads the new
        // value.
        this.mShowStorage = showStorage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setEditMode(@Nullable java.lang.Boolean editMode) {
        this.mEditMode = editMode;
        synchronized(this) {
            // Bit 0x2 marks editMode, separate from the 0x1 bit of showStorage.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Bits are cleared under the lock before the variables are read, so a setter called
            // during this pass marks the binding dirty again.
            mDirtyFlags = 0;
        }
        // Editing shows cancel and the select-all/delete bar; otherwise edit and clear.
        boolean editing = safeUnbox(mEditMode);
        tvEdit.setVisibility(editing ? View.GONE : View.VISIBLE);
        tvDelete.setVisibility(editing ? View.GONE : View.VISIBLE);
        tvCancel.setVisibility(editing ? View.VISIBLE : View.GONE);
        tvSelectAll.setVisibility(editing ? View.VISIBLE : View.GONE);
        tvDone.setVisibility(editing ? View.VISIBLE : View.GONE);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showStorage
        flag 1 (0x2L): editMode
        flag 2 (0x4L): null
    flag mapping end*/
}
