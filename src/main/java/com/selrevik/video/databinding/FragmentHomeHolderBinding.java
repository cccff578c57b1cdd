/*
 * Binding for the home holder layout, which names no child views. Callers reach the layout only
 * through the base class's root view. The factories pass the fragment_home_holder layout id to the
 * data binding library, which returns the concrete subclass.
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
 * Binding of layout fragment_home_holder.
 */
public abstract class FragmentHomeHolderBinding extends ViewDataBinding {
  /**
   * Takes no view arguments, because the layout tags no children.
   */
  protected FragmentHomeHolderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentHomeHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding the library builds.
    return ViewDataBinding.<FragmentHomeHolderBinding>inflateInternal(inflater, R.layout.fragment_home_holder, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller adds the root.
    return inflate(inflater, null, false);
  }

  public static FragmentHomeHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should come from fragment_home_holder for the cast to hold.
    return (FragmentHomeHolderBinding) bind(component, view, R.layout.fragment_home_holder);
  }
}
