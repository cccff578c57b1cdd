/*
 * Gives typed access to the item_upnp_device layout, which exposes the deviceName text view. The
 * inflate overloads funnel into inflateInternal with the item_upnp_device resource id. bind wraps
 * a view that is already inflated. DataBindingUtil's default component is used unless one is
 * passed. ItemUpnpDeviceBindingImpl locates the text view and supplies it to the constructor.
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
 * Binding of layout item_upnp_device.
 */
public abstract class ItemUpnpDeviceBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView deviceName;

  /**
   * Called by the implementation with the mapped deviceName view and a local field count of zero.
   */
  protected ItemUpnpDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView deviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceName = deviceName;
  }

  @NonNull
  public static ItemUpnpDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUpnpDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemUpnpDeviceBinding>inflateInternal(inflater, R.layout.item_upnp_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUpnpDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Meant for a view inflated from item_upnp_device, the layout id fixed in the overload below.
   */
  public static ItemUpnpDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUpnpDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemUpnpDeviceBinding) bind(component, view, R.layout.item_upnp_device);
  }
}
