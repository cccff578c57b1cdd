/*
 * Holds the single CheckedTextView of the item_download_path layout and offers static ways to
 * inflate that layout or attach to a view already inflated from it. Overloads without a component
 * use DataBindingUtil's default component and forward to the deprecated variants, which pass
 * R.layout.item_download_path to ViewDataBinding to create the concrete binding.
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
 * Binding of layout item_download_path.
 */
public abstract class ItemDownloadPathBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckedTextView path;

  /**
   * The path view is supplied by the subclass after it has located it in the tree rooted at _root.
   */
  protected ItemDownloadPathBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckedTextView path) {
    super(_bindingComponent, _root, _localFieldCount);
    this.path = path;
  }

  @NonNull
  public static ItemDownloadPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDownloadPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemDownloadPathBinding>inflateInternal(inflater, R.layout.item_download_path, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDownloadPathBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root has none until the caller adds it.
    return inflate(inflater, null, false);
  }

  public static ItemDownloadPathBinding bind(@NonNull View view) {
    // Returns the binding for a view already inflated from item_download_path, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDownloadPathBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDownloadPathBinding) bind(component, view, R.layout.item_download_path);
  }
}
