/*
 * Exposes the check box, title and info views of the item_download_ep layout as typed final fields
 * and offers static factories that inflate that layout or adopt a view already inflated from it.
 * The three-argument inflate and one-argument bind fill in DataBindingUtil's default component and
 * forward to the deprecated overloads, which hand R.layout.item_download_ep to ViewDataBinding so
 * that the concrete class for that layout is built.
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
 * Binding of layout item_download_ep.
 */
public abstract class ItemDownloadEpBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox checkBox;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView info;

  /**
   * _localFieldCount is forwarded so the base class can size its table of observed fields; the
   * view arguments must come from the tree rooted at _root.
   */
  protected ItemDownloadEpBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox checkBox, android.widget.TextView title, android.widget.TextView info) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.title = title;
    this.info = info;
  }

  @NonNull
  public static ItemDownloadEpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloadEpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root or only takes its layout
    // parameters from it.
    return ViewDataBinding.<ItemDownloadEpBinding>inflateInternal(inflater, R.layout.item_download_ep, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDownloadEpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root stays detached until the caller adds getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  public static ItemDownloadEpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDownloadEpBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here selects the binding class, which is why the result can be cast to
    // ItemDownloadEpBinding.
    return (ItemDownloadEpBinding) bind(component, view, R.layout.item_download_ep);
  }
}
