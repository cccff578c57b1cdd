/*
 * Provides the static entry points for the include_seek_time binding. Every inflate overload ends
 * in inflateInternal with R.layout.include_seek_time, and every bind overload ends in the base
 * bind with the same layout id. The one-argument forms fill in DataBindingUtil's default
 * component. The class declares no view fields or variables of its own.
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
 * Binding of layout include_seek_time.
 */
public abstract class IncludeSeekTimeBinding extends ViewDataBinding {
  /**
   * localFieldCount is the number of observable fields the subclass tracks; the implementation
   * passes 0.
   */
  protected IncludeSeekTimeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static IncludeSeekTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeSeekTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeSeekTimeBinding>inflateInternal(inflater, R.layout.include_seek_time, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeSeekTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the inflated view tree is returned without being
    // attached to anything.
    return inflate(inflater, null, false);
  }

  public static IncludeSeekTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeSeekTimeBinding bind(@NonNull View view, @Nullable Object component) {
    return (IncludeSeekTimeBinding) bind(component, view, R.layout.include_seek_time);
  }
}
