/*
 * Creates or attaches a binding for the item_profile_footer layout, which exposes no view fields.
 * All inflate overloads reach inflateInternal with this layout's id, adding the default component
 * or a null, unattached parent where omitted. The bind overloads reach the base bind with the same
 * id.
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
 * Binding of layout item_profile_footer.
 */
public abstract class ItemProfileFooterBinding extends ViewDataBinding {
  protected ItemProfileFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemProfileFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProfileFooterBinding>inflateInternal(inflater, R.layout.item_profile_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProfileFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add the root to a container and give it layout
    // params.
    return inflate(inflater, null, false);
  }

  public static ItemProfileFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProfileFooterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemProfileFooterBinding) bind(component, view, R.layout.item_profile_footer);
  }
}
