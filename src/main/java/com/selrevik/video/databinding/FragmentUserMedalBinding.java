/*
 * Declares the typed handle for the user-medal layout; it exposes no view fields, only what the
 * base class holds. The inflate overloads all end in a single inflation of fragment_user_medal,
 * and the bind overloads create the binding for a view already inflated from that layout.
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
 * Binding of layout fragment_user_medal.
 */
public abstract class FragmentUserMedalBinding extends ViewDataBinding {
  /**
   * Only passes its arguments up, since this type has no fields of its own.
   */
  protected FragmentUserMedalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentUserMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the resource and builds the matching binding, and root and attachToRoot
    // behave as they do in LayoutInflater.
    return ViewDataBinding.<FragmentUserMedalBinding>inflateInternal(inflater, R.layout.fragment_user_medal, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  public static FragmentUserMedalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserMedalBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentUserMedalBinding) bind(component, view, R.layout.fragment_user_medal);
  }
}
