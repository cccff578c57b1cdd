/*
 * Gives typed access to the layout_search layout. It exposes a search EditText, a clear ImageView,
 * a type Spinner and a search TextView. The inflate overloads reach inflateInternal with the
 * layout_search resource id, and bind wraps a view that is already inflated. Both use
 * DataBindingUtil's default component unless one is passed. LayoutSearchBindingImpl maps the four
 * views and passes them to the constructor in that order.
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
 * Binding of layout layout_search.
 */
public abstract class LayoutSearchBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText edtSearch;

  @NonNull
  public final android.widget.ImageView ivClear;

  @NonNull
  public final android.widget.Spinner spinnerType;

  /**
   * tvSearch is a TextView, not a Button, so callers attach the click handler to it directly.
   */
  @NonNull
  public final android.widget.TextView tvSearch;

  /**
   * The four views arrive in the same order the implementation maps them, slots 1 to 4.
   */
  protected LayoutSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText edtSearch, android.widget.ImageView ivClear, android.widget.Spinner spinnerType, android.widget.TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtSearch = edtSearch;
    this.ivClear = ivClear;
    this.spinnerType = spinnerType;
    this.tvSearch = tvSearch;
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSearchBinding>inflateInternal(inflater, R.layout.layout_search, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Expects a view inflated from layout_search, since the layout id is fixed in the overload
   * below.
   */
  public static LayoutSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutSearchBinding) bind(component, view, R.layout.layout_search);
  }
}
