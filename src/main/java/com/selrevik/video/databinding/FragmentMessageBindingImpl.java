/*
 * Binds the message layout, which has no variables or expressions. The id table places ten views
 * in slots 1 to 10 of the array that mapBindings fills from the root. The constructor passes them
 * by position to the superclass, which also keeps the alias fields. The dirty flag only marks that
 * a first pass is pending; executeBindings clears it without touching any view.
 */
package com.selrevik.video.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selrevik.video.view.FSTopBar;
import com.selrevik.video.view.PageLoadingView;
import com.vanniktech.emoji.EmojiEditText;

public class FragmentMessageBindingImpl extends FragmentMessageBinding {

    /**
     * Keys are view ids and values are slots. Slot 0 is the ConstraintLayout root and is found by
     * its tag, so it has no entry.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2114585618, 1);
        sViewsWithIds.put(2114585108, 2);
        sViewsWithIds.put(2114585764, 3);
        sViewsWithIds.put(2114585399, 4);
        sViewsWithIds.put(2114585398, 5);
        sViewsWithIds.put(2114585210, 6);
        sViewsWithIds.put(2114585091, 7);
        sViewsWithIds.put(2114585611, 8);
        sViewsWithIds.put(2114584906, 9);
        sViewsWithIds.put(2114585093, 10);
    }

    public FragmentMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the array size, covering slots 0 to 10, and no layouts are included.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragmentMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor, not slot order: slot 9 becomes
        // ettext, slot 10 emoji, slot 8 send, slot 4 the SwipeRefreshLayout and slot 1 the top
        // bar.
        super(bindingComponent, root, 0
            , (EmojiEditText) bindings[9]
            , (LinearLayout) bindings[7]
            , (ImageView) bindings[10]
            , (ImageView) bindings[2]
            , (PageLoadingView) bindings[6]
            , (RecyclerView) bindings[5]
            , (SwipeRefreshLayout) bindings[4]
            , (ImageButton) bindings[8]
            , (FSTopBar) bindings[1]
            , (TextView) bindings[3]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding, then sets the flag so hasPendingBindings is true until
        // the first pass runs.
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag under the lock is all a pass does. Afterwards hasPendingBindings
        // returns false until invalidateAll sets the flag again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
