/*
 * Gives typed access to the item_search_history layout: a word text view and a delete image view.
 * The inflate overloads all end in inflateInternal with this layout's resource id. The bind
 * overloads wrap a view that is already inflated. Unless a component is passed, both paths use
 * DataBindingUtil's default component. The views themselves are located by
 * ItemSearchHistoryBindingImpl and handed to the constructor here.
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
 * Binding of layout item_search_history.
 */
public abstract class ItemSearchHistoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView word;

  /**
   * Kept separate from word so a click on the delete icon can be handled apart from a click on the
   * text.
   */
  @NonNull
  public final android.widget.ImageView delete;

  /**
   * Called only from the implementation with views it has already found; the count is zero there
   * because the layout observes nothing.
   */
  protected ItemSearchHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView word, android.widget.ImageView delete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.word = word;
    this.delete = delete;
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSearchHistoryBinding>inflateInternal(inflater, R.layout.item_search_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's XML layout params are not applied, so the caller must add the view
    // and give it params itself.
    return inflate(inflater, null, false);
  }

  /**
   * Expects a view whose tree came from item_search_history, since the layout id is fixed in the
   * overload below.
   */
  public static ItemSearchHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSearchHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSearchHistoryBinding) bind(component, view, R.layout.item_search_history);
  }
}
