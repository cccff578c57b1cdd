/*
 * Concrete message-comment binding that writes the nick of the comment's user into a TextView that
 * has no id; the nine id-bearing views are left to callers. setMessage stores the comment, ORs in
 * dirty bit 0x1 and requests a rebind, while invalidateAll replaces the flags with 0x2.
 * executeBindings snapshots and clears the flags under the lock. When either bit was set, it
 * resolves message.getUser().getNick() and uses null if any step is missing. The comment reaches
 * this binding only through setMessage, because setVariable accepts no id.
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

public class ItemMessageCommentBindingImpl extends ItemMessageCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 9 are filled from these ids; slot 0 is the root and slot 10 is a view with no
        // id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.layoutMedalList, 2);
        sViewsWithIds.put(R.id.more, 3);
        sViewsWithIds.put(R.id.tvContent, 4);
        sViewsWithIds.put(R.id.tvReplyContent, 5);
        sViewsWithIds.put(R.id.tvTime, 6);
        sViewsWithIds.put(R.id.reply, 7);
        sViewsWithIds.put(R.id.ivAction, 8);
        sViewsWithIds.put(R.id.tvAction, 9);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;

    public ItemMessageCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An 11-slot array: the root, the nine id views and the nick view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemMessageCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slots are passed as 8, 1, 2, 3, 7, 9,
        // 4, 5, 6 and not in ascending order; swapping two would put a view in the wrong field or
        // fail a cast.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        // Clears the tag on the nick view once the reference is held.
        this.mboundView10.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first pass clears or fills the nick even before any message is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2; the 0x3 test in executeBindings still covers the
                // message bit.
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
        // Every id is rejected, so the comment can arrive only through setMessage.
        variableSet = false;
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.selrevik.video.bean.parcel.EpComment message) {
        this.mMessage = message;
        synchronized(this) {
            // ORs in 0x1, so a pending 0x2 from invalidateAll survives and the flags become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // The views stay as they are until the scheduled rebind runs executeBindings.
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
            // Taking and clearing the flags in one locked block keeps a concurrent setMessage from
            // being lost; its bit is either consumed now or left for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released; a setMessage in between sets 0x1 again, so a later pass
        // picks up the newer comment.
        com.selrevik.video.bean.parcel.EpComment message = mMessage;
        // Example: after setMessage alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the nick
        // is rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            // message.user.nick, null while either is unset
            com.selrevik.video.bean.parcel.User user = message != null ? message.getUser() : null;
            // TextViewBindingAdapter.setText skips the write when the text is unchanged, and a
            // null nick clears the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, user != null ? user.getNick() : null);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
