/*
 * Declares the binding type for dialog_play_list, which exposes no views beyond the root. Its
 * static factories either inflate that layout or attach to a view that was already inflated from
 * it.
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
 * Binding of layout dialog_play_list.
 */
public abstract class DialogPlayListBinding extends ViewDataBinding {
  protected DialogPlayListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the process-wide default component from DataBindingUtil, so callers need not pass
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here, and the dialog_play_list layout id selects the concrete
    // binding that gets built.
    return ViewDataBinding.<DialogPlayListBinding>inflateInternal(inflater, R.layout.dialog_play_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the views without a parent, so the caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static DialogPlayListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPlayListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view comes from dialog_play_list, because the lookup is keyed
    // by that layout id.
    return (DialogPlayListBinding) bind(component, view, R.layout.dialog_play_list);
  }
}
