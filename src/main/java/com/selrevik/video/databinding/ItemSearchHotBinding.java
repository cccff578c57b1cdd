/*
 * Gives typed access to the item_search_hot layout, whose only named view is the word text view.
 * The three-argument inflate and the parent-less inflate both reach inflateInternal with the
 * item_search_hot resource id. bind wraps an already inflated view. Each path uses
 * DataBindingUtil's default component unless one is given. ItemSearchHotBindingImpl finds the view
 * and passes it to the constructor.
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
 * Binding of layout item_search_hot.
 */
public abstract class ItemSearchHotBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView word;

  /**
   * Reached only through the implementation, which supplies the text view it mapped and a field
   * count of zero.
   */
  protected ItemSearchHotBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView word) {
    super(_bindingComponent, _root, _localFieldCount);
    this.word = word;
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchHotBinding>inflateInternal(inflater, R.layout.item_search_hot, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view must belong to an item_search_hot tree, because the overload below always names that
   * layout.
   */
  public static ItemSearchHotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchHotBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchHotBinding) bind(component, view, R.layout.item_search_hot);
  }
}
