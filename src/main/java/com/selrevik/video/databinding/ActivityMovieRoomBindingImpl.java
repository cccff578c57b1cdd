/*
 * Binds the movie detail layout and drives two views from one variable. setViewState marks bit 0x2
 * and requests a rebind. executeBindings then passes the state to the page loading view and uses
 * CONTENT to decide the scroll container's visibility. The dirty mask tracks the included loading
 * binding (0x1), the view state (0x2) and a full invalidation (0x4). The included binding is
 * invalidated, polled, given the lifecycle owner and executed alongside this one.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.ui.FrescoView;
import com.selrevik.video.view.PageLoadingView;
import com.selrevik.video.wigets.gsyvideo.VideoPlayer;

import com.selrevik.video.view.LoadState2;

public class ActivityMovieRoomBindingImpl extends ActivityMovieRoomBinding {

    /**
     * Describes the include under the root at index 0: layout include_data_loading fills slot 3 of
     * the bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdIndex;
    static {
        // 31 is the number of binding slots, the same count that is passed to mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(31);
          includedLayouts.setIncludes(0, 
              new String[] {"include_data_loading"},
              new int[] {3},
              new int[] {2131558486});
        // View ids map to slots 4 through 30. Slots 0 to 3 (root, scroll container, page loading
        // view and include) are not in this table.
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(2131361951, 4);
        viewIdIndex.put(2131361996, 5);
        viewIdIndex.put(2131362039, 6);
        viewIdIndex.put(2131362655, 7);
        viewIdIndex.put(2131362037, 8);
        viewIdIndex.put(2131362636, 9);
        viewIdIndex.put(2131362256, 10);
        viewIdIndex.put(2131362263, 11);
        viewIdIndex.put(2131362596, 12);
        viewIdIndex.put(2131362267, 13);
        viewIdIndex.put(2131362266, 14);
        viewIdIndex.put(2131362626, 15);
        viewIdIndex.put(2131362444, 16);
        viewIdIndex.put(2131362264, 17);
        viewIdIndex.put(2131362617, 18);
        viewIdIndex.put(2131362380, 19);
        viewIdIndex.put(2131362261, 20);
        viewIdIndex.put(2131362599, 21);
        viewIdIndex.put(2131362239, 22);
        viewIdIndex.put(2131362616, 23);
        viewIdIndex.put(2131362611, 24);
        viewIdIndex.put(2131362638, 25);
        viewIdIndex.put(2131362605, 26);
        viewIdIndex.put(2131362395, 27);
        viewIdIndex.put(2131362579, 28);
        viewIdIndex.put(2131362577, 29);
        viewIdIndex.put(2131362658, 30);
    }
    /**
     * -1 sets every bit until invalidateAll in the constructor replaces it with 0x4.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;

    public ActivityMovieRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, includedLayouts, viewIdIndex));
    }
    private ActivityMovieRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 1, and onFieldChange handles local field 0. Casts follow the
        // parent's parameter order, not slot order: scrollContainer is slot 1, pageLoading slot 2,
        // videoPlayer slot 7, episodeList slot 27 and titleText slot 29.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[4]
            , (View) bindings[5]
            , (IncludeDataLoadingBinding) bindings[3]
            , (FrescoView) bindings[8]
            , (FrescoView) bindings[6]
            , (ImageView) bindings[22]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[13]
            , (PageLoadingView) bindings[2]
            , (ImageView) bindings[19]
            , (RecyclerView) bindings[27]
            , (ImageView) bindings[16]
            , (ScrollView) bindings[1]
            , (TextView) bindings[29]
            , (TextView) bindings[28]
            , (TextView) bindings[12]
            , (TextView) bindings[21]
            , (TextView) bindings[26]
            , (TextView) bindings[24]
            , (TextView) bindings[23]
            , (TextView) bindings[18]
            , (TextView) bindings[15]
            , (TextView) bindings[9]
            , (TextView) bindings[25]
            , (VideoPlayer) bindings[7]
            , (View) bindings[30]
            );
        // The views carrying binding expressions have their tags cleared once they are mapped.
        this.pageLoading.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scrollContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough. executeBindings tests against 0x6, so this bit forces the
                // view-state step to run even if setViewState was never called.
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated too, because its views are rebound by its own binding.
        loadingInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, so anything waiting on this binding
        // also waits for the child.
        if (loadingInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the property id that setViewState notifies. Any other id returns false and changes
        // nothing.
        if (8 == variableId) {
            setViewState((LoadState2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(@Nullable LoadState2 ViewState) {
        // The state is stored first. Then 0x2 is ORed in, so bits that were already pending
        // survive.
        this.mViewState = ViewState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so both bindings observe under one lifecycle.
        loadingInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; every other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingInclude(fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 for a whole-object change and returns true, which lets ViewDataBinding request
     * a rebind. Any other property id is ignored.
     */
    public final boolean onChangeLoadingInclude(int fieldId) {
        // 0 is the id for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so bits set while binding runs are kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean javaLangStringViewStateCONTENT = false;
        LoadState2 viewState = mViewState;

        // Example: after setViewState only 0x2 is set, 0x2 & 0x6 is non-zero, and the views
        // update. If only the include changed (0x1), then 0x1 & 0x6 is 0 and both steps are
        // skipped.
        if ((dirtyFlags & 0x6L) != 0) {
                // read viewState == LoadState2.CONTENT
                javaLangStringViewStateCONTENT = (viewState) == (LoadState2.CONTENT);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            g.g.a.d.c.m.s.AppHelpers.setLoadState(this.pageLoading, viewState);
            g.g.a.d.c.m.s.AppHelpers.setVisibleOrGone(this.scrollContainer, javaLangStringViewStateCONTENT);
        }
        // The include's pending changes are flushed in the same pass, after this binding's own
        // views.
        executeBindingsOn(loadingInclude);
    }

    /* flag mapping
        flag 0 (0x1L): loadingInclude
        flag 1 (0x2L): viewState
        flag 2 (0x4L): null
    flag mapping end*/
}
