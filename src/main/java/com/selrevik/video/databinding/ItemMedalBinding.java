/*
 * Abstract binding for the medal item; it exposes the tvName and tvLevel TextViews and has no
 * bindable variables. Instances come from inflate, whose overloads all pass the item_medal layout
 * id to inflateInternal, or from bind on an existing root.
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
 * Binding of layout item_medal.
 */
public abstract class ItemMedalBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvLevel;

  @NonNull
  public final android.widget.TextView tvName;

  /**
   * Views arrive as tvLevel then tvName; the subclass supplies them from slots 2 and 1.
   */
  protected ItemMedalBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvLevel, android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLevel = tvLevel;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMedalBinding>inflateInternal(inflater, R.layout.item_medal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMedalBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, which leaves the root detached.
    return inflate(inflater, null, false);
  }

  public static ItemMedalBinding bind(@NonNull View view) {
    // Uses the default component and hands off to the two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMedalBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the binding class; the cast assumes the view is an
    // item_medal root.
    return (ItemMedalBinding) bind(component, view, R.layout.item_medal);
  }
}
