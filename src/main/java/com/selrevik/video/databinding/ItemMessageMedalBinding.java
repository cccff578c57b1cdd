/*
 * Gives typed access to the icon, content and time views of item_message_medal, plus static
 * factories for it. The inflate overloads all end in inflateInternal with this layout's id; the
 * shorter ones supply the default component or a null, unattached parent. The bind overloads end
 * in the base bind with the same id. The subclass passes the views it finds to the protected
 * constructor, which keeps them in final fields.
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
 * Binding of layout item_message_medal.
 */
public abstract class ItemMessageMedalBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvTime;

  protected ItemMessageMedalBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivIcon, android.widget.TextView tvContent, android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemMessageMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMessageMedalBinding>inflateInternal(inflater, R.layout.item_message_medal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and not attached, so no parent layout params apply and
    // the caller must place it.
    return inflate(inflater, null, false);
  }

  public static ItemMessageMedalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageMedalBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMessageMedalBinding) bind(component, view, R.layout.item_message_medal);
  }
}
