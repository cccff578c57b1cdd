/*
 * Gives the static factory methods for include_small_horizontal_image. The inflate overloads all
 * end in inflateInternal with R.layout.include_small_horizontal_image, and the bind overloads end
 * in the base bind with that id; the shorter forms supply DataBindingUtil's default component. No
 * view references or variables are declared, so a subclass only passes the component, root and
 * field count up.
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
 * Binding of layout include_small_horizontal_image.
 */
public abstract class IncludeSmallHorizontalImageBinding extends ViewDataBinding {
  protected IncludeSmallHorizontalImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncludeSmallHorizontalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSmallHorizontalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic type parameter fixes the returned binding type; the layout id selects what gets
    // inflated and bound.
    return ViewDataBinding.<IncludeSmallHorizontalImageBinding>inflateInternal(inflater, R.layout.include_small_horizontal_image, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeSmallHorizontalImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeSmallHorizontalImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSmallHorizontalImageBinding bind(@NonNull View view, @Nullable Object component) {
    // bind works on a view tree already inflated from include_small_horizontal_image instead of
    // inflating a new one, and casts the base result to this type.
    return (IncludeSmallHorizontalImageBinding) bind(component, view, R.layout.include_small_horizontal_image);
  }
}
