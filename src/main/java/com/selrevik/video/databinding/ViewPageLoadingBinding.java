/*
 * Binds the view_page_loading layout, which exposes no named views. Its only inflate overload
 * needs a non-null parent and always attaches. bind wraps an existing view with DataBindingUtil's
 * default component.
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
 * Binding of layout view_page_loading.
 */
public abstract class ViewPageLoadingBinding extends ViewDataBinding {
  /**
   * Receives only the root view and a field count from the implementation.
   */
  protected ViewPageLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewPageLoadingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
    return ViewDataBinding.<ViewPageLoadingBinding>inflateInternal(inflater, R.layout.view_page_loading, root, true, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No overload takes a component; the default one is always used.
   */
  public static ViewPageLoadingBinding bind(@NonNull View view) {
    return (ViewPageLoadingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_page_loading);
  }
}
