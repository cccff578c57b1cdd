/*
 * Shows or hides the full-screen overlay's views from one Boolean. mapBindings fills eight slots,
 * slot 7 being the R.id.progressBar view found by id, and the constructor keeps slot 0 as the root
 * layout. setVariable with id 11 stores the flag, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then unboxes the flag and hands it to the back and share buttons, the buffer bar
 * and both time texts, and hands its inverse to the progress time bar, all through
 * AppHelpers.setVisibleOrGone.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.R;

import g.g.a.d.c.m.s.AppHelpers;

public class ViewVcTopicFullScreenBindingImpl extends ViewVcTopicFullScreenBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only this view is looked up by id; its slot 7 is why the constructor asks for an array
        // of 8.
        sViewsWithIds.put(R.id.progressBar, 7);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ViewVcTopicFullScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ViewVcTopicFullScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 becomes progressTimeBar, 5 bufferTimeBar, 4 currentTimeText and 3 totalTimeText.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            , (com.selrevik.video.module.video.timebar.DefaultTimeBar) bindings[6]
            , (com.selrevik.video.module.video.timebar.DefaultTimeBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.backButton.setTag(null);
        this.shareButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressTimeBar.setTag(null);
        this.bufferTimeBar.setTag(null);
        this.currentTimeText.setTag(null);
        this.totalTimeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks invalidate-all and on its own passes the 0x3 mask.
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
        // Id 11 is handled inline with no setter method; the same id goes to
        // notifyPropertyChanged, and any other id returns false.
        if (11 == variableId) {
            this.mFullScreen = (java.lang.Boolean) variable;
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
            // Taking and clearing the flags under the lock keeps a concurrent setVariable from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean fullScreen = this.mFullScreen;
        boolean fullScreenAndroidxDatabindingViewDataBindingSafeUnboxFullScreen = false;
        boolean fullScreenInvFullScreenAndroidxDatabindingViewDataBindingSafeUnboxInvFullScreen = false;

        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null flag into false, so before any value is set the overlay is
            // treated as not full screen.
            fullScreenAndroidxDatabindingViewDataBindingSafeUnboxFullScreen = androidx.databinding.ViewDataBinding.safeUnbox(fullScreen);
            // Inverse of the unboxed flag; boxing and unboxing it again gives the same value.
            // Example: flag true gives true for the back button and false here; null gives false
            // and true.
            fullScreenInvFullScreenAndroidxDatabindingViewDataBindingSafeUnboxInvFullScreen = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!fullScreenAndroidxDatabindingViewDataBindingSafeUnboxFullScreen));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            AppHelpers.setVisibleOrGone(this.backButton, fullScreenAndroidxDatabindingViewDataBindingSafeUnboxFullScreen);
            AppHelpers.setVisibleOrGone(this.shareButton, fullScreenAndroidxDatabindingViewDataBindingSafeUnboxFullScreen);
            // Only this view takes the inverse, so it and the buffer bar always get opposite
            // flags.
            AppHelpers.setVisibleOrGone(this.progressTimeBar, fullScreenInvFullScreenAndroidxDatabindingViewDataBindingSafeUnboxInvFullScreen);
            AppHelpers.setVisibleOrGone(this.bufferTimeBar, fullScreenAndroidxDatabindingViewDataBindingSafeUnboxFullScreen);
            AppHelpers.setVisibleOrGone(this.currentTimeText, fullScreenAndroidxDatabindingViewDataBindingSafeUnboxFullScreen);
            AppHelpers.setVisibleOrGone(this.totalTimeText, fullScreenAndroidxDatabindingViewDataBindingSafeUnboxFullScreen);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
