/*
 * Gives typed ways to create a binding for the item_recommend_banner layout and exposes the Banner
 * it contains as a final field. The inflate overloads build the tree and its binding, and the bind
 * overloads wrap an existing view. Each shorter overload supplies the default component, or a null
 * parent with attachToRoot false, and forwards to the longer one that names the layout resource.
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
 * Binding of layout item_recommend_banner.
 */
public abstract class ItemRecommendBannerBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view the subclass located, so it stays the same instance
   * for the life of the binding.
   */
  @NonNull
  public final com.youth.banner.Banner banner;

  protected ItemRecommendBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, com.youth.banner.Banner banner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
  }

  @NonNull
  public static ItemRecommendBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecommendBannerBinding>inflateInternal(inflater, R.layout.item_recommend_banner, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecommendBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRecommendBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecommendBannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRecommendBannerBinding) bind(component, view, R.layout.item_recommend_banner);
  }
}
