/*
 * Concrete followers-item binding that shows the bound user's nick in a TextView that has no id.
 * setUser, or setVariable with id 16, stores the user, ORs in dirty bit 0x1 and requests a rebind;
 * invalidateAll instead replaces the flags with bit 0x2. executeBindings snapshots and clears the
 * flags under the lock. If either bit was set, it copies user.getNick() into that TextView, and
 * the text becomes null when no user is set. The flags are the state shared between callers of the
 * setters and the rebind pass.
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

public class ItemFollowersBindingImpl extends ItemFollowersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each id-bearing view its slot in the bindings array: slots 1 to 3 come from ids,
        // slot 0 is the root and slot 4 is the view with no id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvSummary, 2);
        sViewsWithIds.put(R.id.tvFollowing, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemFollowersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of size 5 covers the root plus the four slots used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemFollowersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, so slot 3 (tvFollowing) comes before
        // slot 2 (tvSummary).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        // Clears the view's tag once the reference is held, as is done for the root.
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass writes the nick even if setUser is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2; because executeBindings tests 0x3, a full
                // rebind still covers the user bit.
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
        // Only id 16 is accepted, and the other ids return false; a value that is not a User fails
        // the cast.
        if (16 == variableId) {
            setUser((com.selrevik.video.bean.parcel.User) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable com.selrevik.video.bean.parcel.User user) {
        this.mUser = user;
        synchronized(this) {
            // The OR keeps a pending 0x2, so calling setUser after invalidateAll gives flags 0x3
            // and still one full rebind.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about property 16 before the rebind is queued.
        notifyPropertyChanged(16);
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
            // Reads and clears the flags in one locked block; a setUser that races this pass
            // either is seen now or leaves 0x1 set for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selrevik.video.bean.parcel.User user = mUser;
        String userNick = null;

        // Example: after setUser the flags are 0x1, and 0x1 & 0x3 = 0x1 is nonzero, so the text is
        // rewritten; flags of 0 skip it.
        if ((dirtyFlags & 0x3L) != 0) {
            if (user != null) {
                // read user.nick
                userNick = user.getNick();
            }
            // Runs even when user is null and clears the text to null.
            this.mboundView4.setText(userNick);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
