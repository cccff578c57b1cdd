/*
 * Binds the user_medal_head layout, which exposes no named views, so callers get only the root.
 * The inflate overloads reach inflateInternal with the user_medal_head resource id, and bind wraps
 * a view that is already inflated. Each path uses DataBindingUtil's default component unless one
 * is passed.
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
 * Binding of layout user_medal_head.
 */
public abstract class UserMedalHeadBinding extends ViewDataBinding {
  /**
   * Receives only the root and a zero field count from the implementation.
   */
  protected UserMedalHeadBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UserMedalHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserMedalHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserMedalHeadBinding>inflateInternal(inflater, R.layout.user_medal_head, root, attachToRoot, component);
  }

  @NonNull
  public static UserMedalHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Expects a view from user_medal_head, the layout id fixed below.
   */
  public static UserMedalHeadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserMedalHeadBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserMedalHeadBinding) bind(component, view, R.layout.user_medal_head);
  }
}
