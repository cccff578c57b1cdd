/*
 * Gives typed ways to create a binding for the item_profile_split layout. The inflate overloads
 * build the view tree and its binding together, and the bind overloads attach a binding to a view
 * that is already inflated. Each shorter overload fills in defaults and forwards to a longer one,
 * ending at the overload that names the layout resource.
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
 * Binding of layout item_profile_split.
 */
public abstract class ItemProfileSplitBinding extends ViewDataBinding {
  /**
   * Exposes no child view fields, so the constructor only passes its arguments to the base class.
   */
  protected ItemProfileSplitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemProfileSplitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileSplitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProfileSplitBinding>inflateInternal(inflater, R.layout.item_profile_split, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProfileSplitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the view comes back detached, and the layout's
    // root layout parameters are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  public static ItemProfileSplitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProfileSplitBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemProfileSplitBinding) bind(component, view, R.layout.item_profile_split);
  }
}
