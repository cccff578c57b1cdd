/*
 * Binds the user layout to its typed handle: a static table gives 28 view ids slots 1 to 28, and
 * the constructor has the library walk the view tree into a 29-slot array and passes every child
 * slot, cast to its view type, to the parent constructor. The layout has no variables, so the only
 * state is the dirty flag that invalidateAll sets, hasPendingBindings tests and executeBindings
 * clears, each under this object's lock.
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

public class FragmentUserBindingImpl extends FragmentUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids are numbered in the same alphabetical order as the parent's constructor parameters,
        // so slot n is simply the n-th view argument; for example, R.id.tvNick maps to 23 and
        // becomes the twenty-third view passed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.collapsedTitle, 2);
        sViewsWithIds.put(R.id.collapsingToolbar, 3);
        sViewsWithIds.put(R.id.followersLayout, 4);
        sViewsWithIds.put(R.id.followingLayout, 5);
        sViewsWithIds.put(R.id.ivAvatar, 6);
        sViewsWithIds.put(R.id.ivBack, 7);
        sViewsWithIds.put(R.id.ivLogin, 8);
        sViewsWithIds.put(R.id.medalGroup, 9);
        sViewsWithIds.put(R.id.medalList, 10);
        sViewsWithIds.put(R.id.tabBar, 11);
        sViewsWithIds.put(R.id.tabLayout, 12);
        sViewsWithIds.put(R.id.tabLayoutCollapsed, 13);
        sViewsWithIds.put(R.id.titleBar, 14);
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.toolbarAvatar, 16);
        sViewsWithIds.put(R.id.toolbarTitle, 17);
        sViewsWithIds.put(R.id.tvCoin, 18);
        sViewsWithIds.put(R.id.tvEdit, 19);
        sViewsWithIds.put(R.id.tvFollow, 20);
        sViewsWithIds.put(R.id.tvFollowers, 21);
        sViewsWithIds.put(R.id.tvFollowing, 22);
        sViewsWithIds.put(R.id.tvNick, 23);
        sViewsWithIds.put(R.id.tvProfile, 24);
        sViewsWithIds.put(R.id.tvSignature, 25);
        sViewsWithIds.put(R.id.userHeader, 26);
        sViewsWithIds.put(R.id.userInfo, 27);
        // Adding another view with an id here needs a new slot number, a larger array size below
        // and a matching argument in the parent constructor.
        sViewsWithIds.put(R.id.viewPager, 28);
    }

    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    public FragmentUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the root's slot 0 plus the 28 ids above, so index 28 falls inside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view class found at that slot, or building the binding fails
        // with a ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.selrevik.video.wigets.NestedCollapsingToolbarLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (com.google.android.material.tabs.TabLayout) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.viewpager2.widget.ViewPager2) bindings[28]);
        // Slot 0 holds the root view, which is cast here to CoordinatorLayout.
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Its tag is cleared, then setRootTag stores this binding on the root view, so later
        // lookups from the view return this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This must come last: the dirty flag field is set to all ones only after the parent
        // constructor returns, and this call replaces that value with bit 0 and schedules a pass.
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
            // Stays true until executeBindings runs after the scheduled rebind.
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
        // No variable id is accepted, and the false result tells the caller it was ignored.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change requests a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass only clears the flags, and
            // hasPendingBindings then reports false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
