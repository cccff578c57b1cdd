/*
 * Declares the binding type for include_small_vertical_image with a public title TextView, plus
 * static inflate and bind helpers. Those helpers resolve to the base inflateInternal and bind with
 * R.layout.include_small_vertical_image. The subclass supplies title from its mapped view array
 * through the constructor, and the default component comes from DataBindingUtil when none is
 * given.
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
 * Binding of layout include_small_vertical_image.
 */
public abstract class IncludeSmallVerticalImageBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and final, so it refers to the same TextView, the view with
   * id title, for the binding's whole lifetime.
   */
  @NonNull
  public final android.widget.TextView title;

  protected IncludeSmallVerticalImageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static IncludeSmallVerticalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSmallVerticalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeSmallVerticalImageBinding>inflateInternal(inflater, R.layout.include_small_vertical_image, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeSmallVerticalImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeSmallVerticalImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSmallVerticalImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeSmallVerticalImageBinding) bind(component, view, R.layout.include_small_vertical_image);
  }
}
