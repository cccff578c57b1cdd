/*
 * Declares the typed handle for the include_data_loading layout, exposing its progress bar as a
 * final field set once by the constructor. The inflate overloads end in one inflation of that
 * resource, and the bind overloads create the binding for a view already inflated from it.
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
 * Binding of layout include_data_loading.
 */
public abstract class IncludeDataLoadingBinding extends ViewDataBinding {
  /**
   * Assigned once, from the view the constructor receives, and never reassigned.
   */
  @NonNull
  public final android.widget.ProgressBar progressView;

  /**
   * Stores the progress bar that is handed in, after the base class is initialised with the root
   * and the field count.
   */
  protected IncludeDataLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ProgressBar progressView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressView = progressView;
  }

  @NonNull
  public static IncludeDataLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeDataLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeDataLoadingBinding>inflateInternal(inflater, R.layout.include_data_loading, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeDataLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller places the returned root.
    return inflate(inflater, null, false);
  }

  public static IncludeDataLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeDataLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view from include_data_loading, since that layout id goes to the base bind
    // call and the result is cast to this type.
    return (IncludeDataLoadingBinding) bind(component, view, R.layout.include_data_loading);
  }
}
