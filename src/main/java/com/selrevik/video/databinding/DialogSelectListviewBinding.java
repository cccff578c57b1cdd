/*
 * Declares the binding type for dialog_select_listview, whose only exposed view is a RecyclerView.
 * Its static factories inflate the layout or attach to an existing view of it.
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
 * Binding of layout dialog_select_listview.
 */
public abstract class DialogSelectListviewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected DialogSelectListviewBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once and final, so the same RecyclerView instance is returned for the life of the
    // binding.
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static DialogSelectListviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectListviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each inflate overload funnels here with the dialog_select_listview id, which selects the
    // concrete binding.
    return ViewDataBinding.<DialogSelectListviewBinding>inflateInternal(inflater, R.layout.dialog_select_listview, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogSelectListviewBinding bind(@NonNull View view) {
    // The default component is looked up on each call, so a change made through DataBindingUtil
    // applies to later binds.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectListviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from dialog_select_listview.
    return (DialogSelectListviewBinding) bind(component, view, R.layout.dialog_select_listview);
  }
}
