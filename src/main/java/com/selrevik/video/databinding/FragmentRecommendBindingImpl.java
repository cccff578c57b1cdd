/*
 * Binds a recommend-screen layout whose only bound variable is a LoadState2 view state. The public
 * constructor has mapBindings collect ten views into an array, using sViewsWithIds for views found
 * by id. The private constructor hands those views to the superclass and keeps bindings[0] as the
 * root layout. setViewState stores the state, raises dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2 instead. executeBindings later takes and clears the flags under the
 * lock and, when either bit is set, passes the current state to AppHelpers.setLoadState for the
 * loading view.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.view.LoadState2;

import com.selrevik.video.R;

import g.g.a.d.c.m.s.AppHelpers;

public class FragmentRecommendBindingImpl extends FragmentRecommendBinding {

    /**
     * Maps layout view ids to binding-array slots for views found by id; mapBindings places each
     * such view at its slot, for example the R.id.magic_indicator view at index 9.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_icon, 2);
        sViewsWithIds.put(R.id.status_bar, 3);
        sViewsWithIds.put(R.id.top_bar, 4);
        sViewsWithIds.put(R.id.menu_btn, 5);
        sViewsWithIds.put(R.id.search_text, 6);
        sViewsWithIds.put(R.id.search_edit, 7);
        sViewsWithIds.put(R.id.user_icon, 8);
        sViewsWithIds.put(R.id.magic_indicator, 9);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public FragmentRecommendBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the highest slot used, 9, plus one; a smaller count would leave that slot out of
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private FragmentRecommendBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.selrevik.video.view.PageLoadingView) bindings[1]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[9]
            , (com.selrevik.video.view.FSTopBar) bindings[4]
            , (android.view.View) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        // Drops the layout tag once mapBindings has placed the view in its slot.
        this.loadingView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with the binding marked dirty so the first executeBindings pushes the state, even
        // while it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, so bit 0x1 is discarded; bit 0x2 alone still
                // passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, from setViewState or invalidateAll, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is handled, the same id setViewState passes to notifyPropertyChanged;
        // any other id leaves the state untouched and returns false.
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
        this.mViewState = ViewState;
        synchronized(this) {
            // OR keeps a pending invalidate-all bit 0x2 if one is already set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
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
            // Copying and zeroing under the lock means a setter call that arrives during this pass
            // sets fresh bits and gets its own pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoadState2 viewState = this.mViewState;
        // Bit 0x1 (state set) and bit 0x2 (invalidate all) both pass this mask; with flags 0 the
        // loading view is not touched.
        if ((dirtyFlags & 0x3L) != 0) {
            AppHelpers.setLoadState(this.loadingView, viewState);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
