/*
 * Connects the download dialog's root and fourteen id'd views, with no variables or expressions. A
 * static id-to-slot table drives mapBindings into a fifteen-slot array, and the private
 * constructor passes fourteen slots to the base class in its parameter order and keeps slot 0 as
 * the root. The dirty flag only records that an initial pass is pending, and executeBindings
 * clears it.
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

public class DialogDownloadEpBindingImpl extends DialogDownloadEpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers here decide where each view lands in the array, and the constructor
        // below must read the same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dimBackground, 1);
        sViewsWithIds.put(R.id.episodeContainer, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.subtitleText, 4);
        sViewsWithIds.put(R.id.durationText, 5);
        sViewsWithIds.put(R.id.shareIcon, 6);
        sViewsWithIds.put(R.id.closeIcon, 7);
        sViewsWithIds.put(R.id.resolutionIcon, 8);
        sViewsWithIds.put(R.id.tabIndicator, 9);
        sViewsWithIds.put(R.id.episodePager, 10);
        sViewsWithIds.put(R.id.emptyText, 11);
        sViewsWithIds.put(R.id.countText, 12);
        sViewsWithIds.put(R.id.statusImage, 13);
        sViewsWithIds.put(R.id.actionText, 14);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogDownloadEpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen is the root slot plus the fourteen ids above, and a smaller count would make
        // mapBindings write past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogDownloadEpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // As an example of the reordering, actionText is slot 14 yet the first view argument,
        // because the base constructor takes fields alphabetically.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[9]
            , (android.widget.TextView) bindings[3]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag once mapBindings has placed the root in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // This layout has no variables, so every id is refused.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flag, since no view is changed by a pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
