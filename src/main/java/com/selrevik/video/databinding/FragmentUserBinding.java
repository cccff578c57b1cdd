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
 * Binding of layout fragment_user.
 */
public abstract class FragmentUserBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView collapsedTitle;

  @NonNull
  public final android.widget.FrameLayout titleBar;

  @NonNull
  public final android.widget.FrameLayout toolbar;

  @NonNull
  public final android.widget.ImageView toolbarAvatar;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final android.widget.FrameLayout userHeader;

  @NonNull
  public final android.widget.LinearLayout userInfo;

  protected FragmentUserBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView collapsedTitle, android.widget.FrameLayout titleBar, android.widget.FrameLayout toolbar, android.widget.ImageView toolbarAvatar, android.widget.TextView toolbarTitle, android.widget.FrameLayout userHeader, android.widget.LinearLayout userInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collapsedTitle = collapsedTitle;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
    this.toolbarAvatar = toolbarAvatar;
    this.toolbarTitle = toolbarTitle;
    this.userHeader = userHeader;
    this.userInfo = userInfo;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentUserBinding>inflateInternal(inflater, R.layout.fragment_user, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUserBinding) bind(component, view, R.layout.fragment_user);
  }
}
