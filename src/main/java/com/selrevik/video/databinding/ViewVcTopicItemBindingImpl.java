/*
 * Shows or hides a topic item's cover, play icon and title from one Boolean. mapBindings fills
 * five slots, slot 4 being the R.id.progressBar view found by id, and slot 0 is the root layout.
 * setVariable with id 11 stores the flag, sets bit 0x1 and requests a rebind. executeBindings then
 * unboxes it and passes the same value to all three views through AppHelpers.setVisibleOrGone.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.R;

import g.g.a.d.c.m.s.AppHelpers;

public class ViewVcTopicItemBindingImpl extends ViewVcTopicItemBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 4);
    }

    public ViewVcTopicItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots cover indexes 0 to 4, the highest being the id-mapped progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ViewVcTopicItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout.setTag(null);
        this.coverImage.setTag(null);
        this.playIcon.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks invalidate-all and passes the 0x3 mask on its own.
                mDirtyFlags = 0x2L;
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
        // Id 11 is the only variable handled; other ids change nothing and return false.
        if (11 == variableId) {
            this.mSelected = (java.lang.Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(11);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a setVariable call during this pass set new bits and
            // trigger its own pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean selected = this.mSelected;
        boolean selectedAndroidxDatabindingViewDataBindingSafeUnboxSelected = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox maps null to false, so an item whose flag was never set gets false for all
            // three views, and true gives true for each.
            selectedAndroidxDatabindingViewDataBindingSafeUnboxSelected = androidx.databinding.ViewDataBinding.safeUnbox(selected);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            AppHelpers.setVisibleOrGone(this.coverImage, selectedAndroidxDatabindingViewDataBindingSafeUnboxSelected);
            AppHelpers.setVisibleOrGone(this.playIcon, selectedAndroidxDatabindingViewDataBindingSafeUnboxSelected);
            AppHelpers.setVisibleOrGone(this.titleText, selectedAndroidxDatabindingViewDataBindingSafeUnboxSelected);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
