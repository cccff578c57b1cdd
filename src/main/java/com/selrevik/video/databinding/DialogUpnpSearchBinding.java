/*
 * Declares the binding type for dialog_upnp_search, exposing two image views and the deviceList
 * RecyclerView. Its static inflate and bind factories all route through the data binding path for
 * that layout.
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
 * Binding of layout dialog_upnp_search.
 */
public abstract class DialogUpnpSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView deviceList;

  @NonNull
  public final android.widget.ImageView refresh;

  /**
   * The argument order is close, deviceList, refresh, and a subclass must supply the views in
   * exactly this order.
   */
  protected DialogUpnpSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView close, androidx.recyclerview.widget.RecyclerView deviceList, android.widget.ImageView refresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.deviceList = deviceList;
    this.refresh = refresh;
  }

  @NonNull
  public static DialogUpnpSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogUpnpSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, and the layout id picks which concrete binding is built.
    return ViewDataBinding.<DialogUpnpSearchBinding>inflateInternal(inflater, R.layout.dialog_upnp_search, root, attachToRoot, component);
  }

  @NonNull
  public static DialogUpnpSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the root's layout parameters have no parent to be resolved against.
    return inflate(inflater, null, false);
  }

  public static DialogUpnpSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpnpSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from dialog_upnp_search.
    return (DialogUpnpSearchBinding) bind(component, view, R.layout.dialog_upnp_search);
  }
}
