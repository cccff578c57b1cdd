/*
 * Binds the layout_medal_list layout, which exposes no named views. Its only inflate overload
 * needs a non-null parent and always attaches. bind wraps an existing view with the default
 * component. LayoutMedalListBindingImpl takes an array of top-level views and uses the first as
 * the root.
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
 * Binding of layout layout_medal_list.
 */
public abstract class LayoutMedalListBinding extends ViewDataBinding {
  /**
   * Receives only the first top-level view from the implementation.
   */
  protected LayoutMedalListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LayoutMedalListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
    return ViewDataBinding.<LayoutMedalListBinding>inflateInternal(inflater, R.layout.layout_medal_list, root, true, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses DataBindingUtil's default component, as there is no overload that accepts one.
   */
  public static LayoutMedalListBinding bind(@NonNull View view) {
    return (LayoutMedalListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_medal_list);
  }
}
