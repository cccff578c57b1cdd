/*
 * Abstract binding for the search screen. It holds final references to the screen's retry button,
 * clear-history icon, the included search bar binding, three lists, the pull-to-refresh container
 * and the cancel text. It also holds nullable state values that decide which of these views show.
 * Subclasses implement every setter and do the view updates; the getters here only return the
 * stored fields. The static inflate and bind methods pass the activity_search layout id to the
 * data binding library, so callers get a concrete instance without naming the implementation
 * class.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.R;

/**
 * Binding of layout activity_search.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnRetry;

  @NonNull
  public final android.widget.ImageView ivClearHistory;

  @NonNull
  public final LayoutSearchBinding layoutSearch;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHistory;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHot;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvResult;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final android.widget.TextView tvCancel;

  /**
   * Only subclass setters write these protected fields, and the getters return them as stored, so
   * a null result means the value was never set or was set to null.
   */
  @Bindable
  protected java.lang.Boolean mShowHistory;

  @Bindable
  protected java.lang.Boolean mShowHot;

  @Bindable
  protected java.lang.Boolean mLoading;

  @Bindable
  protected com.selrevik.video.view.LoadState2 mLoadState;

  /**
   * _localFieldCount tells the library how many observed fields to track; each view argument is
   * stored as given.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnRetry, android.widget.ImageView ivClearHistory, LayoutSearchBinding layoutSearch, androidx.recyclerview.widget.RecyclerView rvHistory, androidx.recyclerview.widget.RecyclerView rvHot, androidx.recyclerview.widget.RecyclerView rvResult, androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, android.widget.TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.ivClearHistory = ivClearHistory;
    this.layoutSearch = layoutSearch;
    this.rvHistory = rvHistory;
    this.rvHot = rvHot;
    this.rvResult = rvResult;
    this.swipeRefresh = swipeRefresh;
    this.tvCancel = tvCancel;
  }

  /**
   * These three values have abstract setters but no getters here, so only subclasses read them.
   */
  @Bindable
  protected java.lang.Boolean mIsEditing;

  @Bindable
  protected java.lang.Boolean mIsHistoryEmpty;

  @Bindable
  protected java.lang.Boolean mHasInput;

  public abstract void setIsEditing(@Nullable java.lang.Boolean isEditing);

  public abstract void setIsHistoryEmpty(@Nullable java.lang.Boolean isHistoryEmpty);

  public abstract void setHasInput(@Nullable java.lang.Boolean hasInput);

  public abstract void setShowHistory(@Nullable java.lang.Boolean showHistory);

  @Nullable
  public java.lang.Boolean getShowHistory() {
    return mShowHistory;
  }

  public abstract void setShowHot(@Nullable java.lang.Boolean showHot);

  @Nullable
  public java.lang.Boolean getShowHot() {
    return mShowHot;
  }

  public abstract void setLoading(@Nullable java.lang.Boolean loading);

  @Nullable
  public java.lang.Boolean getLoading() {
    return mLoading;
  }

  public abstract void setLoadState(@Nullable com.selrevik.video.view.LoadState2 loadState);

  @Nullable
  public com.selrevik.video.view.LoadState2 getLoadState() {
    return mLoadState;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_search under root (attaching only if
    // attachToRoot) and returns the binding created for that layout.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null root and attachToRoot false, the view tree is returned detached, and the caller
    // attaches binding.getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from activity_search; the cast holds because the
    // layout id selects this binding type.
    return (ActivitySearchBinding) bind(component, view, R.layout.activity_search);
  }
}
