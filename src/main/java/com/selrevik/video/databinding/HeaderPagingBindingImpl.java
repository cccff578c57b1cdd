/*
 * Shows the paging row's views according to a CommonHeaderAdapter.PagingState. mapBindings gathers
 * five views without an id map; the constructor hands slots 1 to 4 to the superclass and keeps
 * slot 0 as the container. setPagingState stores the state, sets dirty bit 0x1 and requests a
 * rebind. executeBindings then compares the state with ERROR, LOADING and NO_MORE and passes each
 * view its flag through AppHelpers.setVisibleOrGone.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrevik.video.view.adapter.CommonHeaderAdapter;

import g.g.a.d.c.m.s.AppHelpers;

public class HeaderPagingBindingImpl extends HeaderPagingBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    public HeaderPagingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A null id map means no view is placed by id; 5 covers slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private HeaderPagingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the superclass as 1 loading, 3 error, 2 no-more, 4 retry.
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.loadingView.setTag(null);
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.errorText.setTag(null);
        this.noMoreText.setTag(null);
        this.retryButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks invalidate-all and on its own passes the 0x3 mask in
                // executeBindings.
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
        // Variable id 13 is the only one handled, matching the id setPagingState sends to
        // notifyPropertyChanged; other ids return false.
        if (13 == variableId) {
            setPagingState((com.selrevik.video.view.adapter.CommonHeaderAdapter.PagingState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPagingState(@Nullable com.selrevik.video.view.adapter.CommonHeaderAdapter.PagingState PagingState) {
        this.pagingState = PagingState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
            // Taking and clearing the flags under the lock lets a concurrent setPagingState
            // schedule another pass rather than be lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selrevik.video.view.adapter.CommonHeaderAdapter.PagingState pagingState = this.pagingState;
        boolean loadingViewVisible2 = false;
        boolean errorTextVisible1 = false;
        boolean noMoreTextVisible2 = false;

        // Each flag is true for exactly one state, so at most one is true; for example LOADING
        // gives error false, loading true, no-more false, and null gives all three false.
        if ((dirtyFlags & 0x3L) != 0) {
            errorTextVisible1 = pagingState == CommonHeaderAdapter.PagingState.ERROR;
            loadingViewVisible2 = pagingState == CommonHeaderAdapter.PagingState.LOADING;
            noMoreTextVisible2 = pagingState == CommonHeaderAdapter.PagingState.NO_MORE;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            AppHelpers.setVisibleOrGone(this.loadingView, loadingViewVisible2);
            AppHelpers.setVisibleOrGone(this.errorText, errorTextVisible1);
            AppHelpers.setVisibleOrGone(this.noMoreText, noMoreTextVisible2);
            // the retry button is shown together with the error text
            AppHelpers.setVisibleOrGone(this.retryButton, errorTextVisible1);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
