/*
 * Binds the home recommend layout. A table maps view ids to slots in the array that
 * ViewDataBinding.mapBindings fills from the inflated root, and the constructor passes those slots
 * to the superclass as typed view fields. The one variable, the top bar listener, is stored by
 * setTopBarListener, which sets dirty bit 0x1 and requests a rebind. executeBindings later reads
 * and clears the bits under the instance lock and passes the listener to
 * BindingAdapters.bindTopBarListener on loadingView. The listener must be set through the setter,
 * since executeBindings acts only when a dirty bit is set.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import binding.BindingAdapters;

import com.selrevik.video.view.FSTopBar;
import com.selrevik.video.view.LoadState2;
import com.selrevik.video.view.PageLoadingView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentHomeRecommendBindingImpl extends FragmentHomeRecommendBinding {

    /**
     * Keys are view ids and values are indexes into the bindings array. Slots 0 and 1 are absent
     * because mapBindings finds the root and loadingView through their layout tags rather than by
     * id.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2114585815, 2);
        sViewsWithIds.put(2114585807, 3);
        sViewsWithIds.put(2114585618, 4);
        sViewsWithIds.put(2114585128, 5);
        sViewsWithIds.put(2114584918, 6);
        sViewsWithIds.put(2114585147, 7);
        sViewsWithIds.put(2114585127, 8);
        sViewsWithIds.put(2114585120, 9);
        sViewsWithIds.put(2114585215, 10);
    }

    public FragmentHomeRecommendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size, covering slots 0 to 10. There are no included layouts, so null is
        // passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragmentHomeRecommendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields; nothing is observed, which is why
        // onFieldChange returns false. Arguments go by position into the superclass constructor,
        // so slot 6 becomes the EditText and slot 1 the PageLoadingView.
        super(bindingComponent, root, 0
            , (EditText) bindings[6]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[8]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (PageLoadingView) bindings[1]
            , (MagicIndicator) bindings[10]
            , (FSTopBar) bindings[4]
            , (View) bindings[3]
            , (ViewPager2) bindings[2]
            );
        // Clearing the tags that mapBindings matched on keeps these views from being treated as
        // unbound later. setRootTag then links this binding to root, and invalidateAll schedules
        // the first pass.
        this.loadingView.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. It is assigned rather than OR-ed, but 0x2 alone
                // already passes the 0x3 mask in executeBindings.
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
        // 9 is the variable id of topBarListener. Any other id returns false, so the caller can
        // tell the variable was not taken.
        if (9 == variableId) {
            setTopBarListener((LoadState2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTopBarListener(@Nullable LoadState2 TopBarListener) {
        this.mTopBarListener = TopBarListener;
        synchronized(this) {
            // The bit is set under the lock, so an executeBindings running at the same time either
            // sees it or leaves it for the next pass. notifyPropertyChanged(9) then informs
            // observers of this binding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock. A setter that runs after this
            // point sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoadState2 TopBarListener = mTopBarListener;

        // 0x3 covers the listener bit and the invalidate-all bit. Example: after setTopBarListener
        // alone, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the adapter runs, even with a
        // null listener.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.bindTopBarListener(this.loadingView, TopBarListener);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): topBarListener
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
