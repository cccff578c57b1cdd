/*
 * Abstract binding for a paging row that holds loading, error, no-more and retry views plus a
 * bindable pagingState. The concrete subclass implements setPagingState and decides which views
 * show for each state.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.selrevik.video.view.adapter.CommonHeaderAdapter;

public abstract class HeaderPagingBinding extends ViewDataBinding {
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView noMoreText;
    @NonNull
    public final TextView retryButton;
    @NonNull
    public final LottieAnimationView loadingView;

    /**
     * In HeaderPagingBindingImpl this stores the state, marks the binding dirty and requests a
     * rebind; null is accepted.
     */
    public abstract void setPagingState(
        @Nullable
        CommonHeaderAdapter.PagingState pagingState);

    @Bindable
    public CommonHeaderAdapter.PagingState pagingState;

    /**
     * Parameter order differs from field order, so subclasses must pass the views as loading,
     * error, no-more, retry.
     */
    public HeaderPagingBinding(Object _bindingComponent,
            View root, int localFieldCount, LottieAnimationView loadingView, TextView errorText,
            TextView noMoreText, TextView retryButton) {
        super(_bindingComponent, root, localFieldCount);
        this.errorText = errorText;
        this.noMoreText = noMoreText;
        this.retryButton = retryButton;
        this.loadingView = loadingView;
    }
}
