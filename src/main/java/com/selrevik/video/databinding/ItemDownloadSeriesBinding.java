/*
 * Exposes the DownloadStatusView and title TextView of the item_download_series layout together
 * with a nullable Boolean variable, selected, whose setter the concrete subclass supplies.
 * getSelected reads the protected mSelected field that the setter writes, and the static inflate
 * and bind factories create or attach a binding through ViewDataBinding with
 * R.layout.item_download_series. The overloads without a component fill in DataBindingUtil's
 * default one before forwarding.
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
 * Binding of layout item_download_series.
 */
public abstract class ItemDownloadSeriesBinding extends ViewDataBinding {
  @NonNull
  public final com.selrevik.video.view.DownloadStatusView downloadStatus;

  @NonNull
  public final android.widget.TextView title;

  @Bindable
  protected java.lang.Boolean mSelected;

  /**
   * downloadStatus comes before title here, which differs from the slot order the subclass uses to
   * find them.
   */
  protected ItemDownloadSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount, com.selrevik.video.view.DownloadStatusView downloadStatus, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadStatus = downloadStatus;
    this.title = title;
  }

  /**
   * The implementation must store the value, mark the binding dirty and schedule a rebind.
   */
  public abstract void setSelected(@Nullable java.lang.Boolean selected);

  @Nullable
  public java.lang.Boolean getSelected() {
    return mSelected;
  }

  @NonNull
  public static ItemDownloadSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloadSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDownloadSeriesBinding>inflateInternal(inflater, R.layout.item_download_series, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDownloadSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any parent until the caller adds getRoot().
    return inflate(inflater, null, false);
  }

  public static ItemDownloadSeriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDownloadSeriesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDownloadSeriesBinding) bind(component, view, R.layout.item_download_series);
  }
}
