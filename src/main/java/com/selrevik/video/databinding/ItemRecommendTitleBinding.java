/*
 * Gives typed ways to create a binding for the item_recommend_title layout and exposes its title
 * TextView as a final field. inflate builds the view tree together with its binding, and bind
 * wraps a view that is already inflated. The short overloads supply the default component, or a
 * null parent with attachToRoot false, and forward to the overload that names the layout resource.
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
 * Binding of layout item_recommend_title.
 */
public abstract class ItemRecommendTitleBinding extends ViewDataBinding {
  /**
   * Final and set once from the TextView the subclass located, so callers write text to this same
   * instance.
   */
  @NonNull
  public final android.widget.TextView title;

  protected ItemRecommendTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static ItemRecommendTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecommendTitleBinding>inflateInternal(inflater, R.layout.item_recommend_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecommendTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRecommendTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecommendTitleBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRecommendTitleBinding) bind(component, view, R.layout.item_recommend_title);
  }
}
