/*
 * Concrete search screen binding. The static tables map layout ids to slots in a nine-element
 * binding array, and the constructor fills the view fields from that array and then marks
 * everything dirty. Each setter stores its value, sets one bit in mDirtyFlags under the instance
 * lock and requests a rebind. executeBindings later turns the stored booleans and load state into
 * visibility for the history and result views. The included search bar binding is invalidated,
 * checked for pending work, given the same lifecycle owner and rebound along with this one.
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

public class ActivitySearchBindingImpl extends ActivitySearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root LinearLayout, includes layout_search at slot 1; the size 9 matches the
        // array length passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"layout_search"},
            new int[] {1},
            new int[] {R.layout.layout_search});
        sViewsWithIds = new SparseIntArray();
        // Views with ids take slots 2 to 8; the private constructor casts bindings[n] at these
        // same indices, so a change here must be matched there.
        sViewsWithIds.put(R.id.ivClearHistory, 2);
        sViewsWithIds.put(R.id.rvHistory, 3);
        sViewsWithIds.put(R.id.rvHot, 4);
        sViewsWithIds.put(R.id.swipeRefresh, 5);
        sViewsWithIds.put(R.id.rvResult, 6);
        sViewsWithIds.put(R.id.btnRetry, 7);
        sViewsWithIds.put(R.id.tvCancel, 8);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns the 9-slot array filled according to
        // sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers slot 0 in onFieldChange, the included binding. Arguments
        // follow the parent constructor's order, not slot order: bindings[7] becomes btnRetry and
        // bindings[2] ivClearHistory.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (LayoutSearchBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (android.widget.TextView) bindings[8]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included binding as a child, so its changes and rebinds are tied to this
        // binding.
        setContainedBinding(this.layoutSearch);
        // Stores this binding on the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Forces a first full pass; without it the views keep their layout defaults until some
        // setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x20, flag 5, replaces any pending bits. The
                // included binding is invalidated separately on the next line.
                mDirtyFlags = 0x20L;
        }
        layoutSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any own flag is set or the included binding still has work; both must be
            // clear for false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13, showHistory, is handled; any other id stores nothing and returns
        // false, so the other values are reachable only through their typed setters.
        if (13 == variableId) {
            setShowHistory((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShowHistory(@Nullable java.lang.Boolean showHistory) {
        this.mShowHistory = showHistory;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Only this setter also notifies observers of property 13; the other setters just mark a
        // bit and rebind.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setShowHot(@Nullable java.lang.Boolean showHot) {
        this.mShowHot = showHot;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setLoading(@Nullable java.lang.Boolean loading) {
        this.mLoading = loading;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public void setLoadState(@Nullable com.selrevik.video.view.LoadState2 loadState) {
        this.mLoadState = loadState;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Override
    public void setIsEditing(@Nullable java.lang.Boolean isEditing) {
        // Setting isEditing also overwrites hasInput with the same value. False clears both terms
        // of the editing test in executeBindings, and true sets both.
        this.mIsEditing = isEditing;
        // The history's edit mode is entered through hasInput (a long press) and left here.
        this.mHasInput = isEditing;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        super.requestRebind();
    }

    @Override
    public void setIsHistoryEmpty(@Nullable java.lang.Boolean isHistoryEmpty) {
        this.mIsHistoryEmpty = isHistoryEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        super.requestRebind();
    }

    @Override
    public void setHasInput(@Nullable java.lang.Boolean hasInput) {
        // hasInput alone can make editing true in executeBindings even while isEditing is false or
        // null.
        this.mHasInput = hasInput;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so that bindings inside the included search bar observe the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change on local field 0, the included binding, with field id 0 marks flag 0x1 and
        // returns true; every other change returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared first, under the lock, so a setter that runs during this pass sets
            // a new bit and requests another rebind. Every view below is recomputed from the
            // current fields, not only those whose bits were set.
            mDirtyFlags = 0;
        }
        // The history panel (hot words, history, its edit controls) or the results; the history
        // rows and their clear button only while there is history; the done button while editing.
        boolean history = safeUnbox(mShowHistory);
        boolean historyEmpty = safeUnbox(mIsHistoryEmpty);
        // safeUnbox turns null into false, so values that were never set count as false and hide
        // the views that depend on them.
        boolean editing = safeUnbox(mIsEditing) || safeUnbox(mHasInput);
        rvHot.setVisibility(history && safeUnbox(mShowHot) ? View.VISIBLE : View.GONE);
        rvHistory.setVisibility(history && !historyEmpty ? View.VISIBLE : View.GONE);
        ivClearHistory.setVisibility(history && !historyEmpty ? View.VISIBLE : View.GONE);
        // Example: showHistory true, isHistoryEmpty false, isEditing false and hasInput true give
        // editing true, so tvCancel shows. With isHistoryEmpty true, rvHistory, ivClearHistory and
        // tvCancel are all gone.
        tvCancel.setVisibility(history && !historyEmpty && editing ? View.VISIBLE : View.GONE);
        // Results and history panels are exclusive: swipeRefresh shows exactly when showHistory is
        // false or null.
        swipeRefresh.setVisibility(history ? View.GONE : View.VISIBLE);
        swipeRefresh.setRefreshing(safeUnbox(mLoading));
        // Retry shows only on the results panel when loadState equals ERROR; a null loadState
        // hides it.
        btnRetry.setVisibility(!history && mLoadState == com.selrevik.video.view.LoadState2.ERROR ? View.VISIBLE : View.GONE);
        // The included search bar's pending bindings run after this binding's own views are set.
        executeBindingsOn(layoutSearch);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutSearch
        flag 1 (0x2L): showHistory
        flag 2 (0x4L): showHot
        flag 3 (0x8L): loading
        flag 4 (0x10L): loadState
        flag 5 (0x20L): null
        flag 6 (0x40L): isEditing
        flag 7 (0x80L): isHistoryEmpty
        flag 8 (0x100L): hasInput
    flag mapping end*/
}
