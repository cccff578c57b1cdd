/*
 * Gives typed ways to create a binding for the item_recommend_small_vertical_image layout and
 * exposes its cells LinearLayout as a final field. inflate builds the view tree together with its
 * binding, and bind wraps a view that is already inflated. The short overloads supply the default
 * component, or a null parent with attachToRoot false, and forward to the overload that names the
 * layout resource.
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
 * Binding of layout item_recommend_small_vertical_image.
 */
public abstract class ItemRecommendSmallVerticalImageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout cells;

  protected ItemRecommendSmallVerticalImageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout cells) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cells = cells;
  }

  @NonNull
  public static ItemRecommendSmallVerticalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecommendSmallVerticalImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_recommend_small_vertical_image into root, attaching
    // it only when attachToRoot is true, and returns the binding built for that tree.
    return ViewDataBinding.<ItemRecommendSmallVerticalImageBinding>inflateInternal(inflater, R.layout.item_recommend_small_vertical_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecommendSmallVerticalImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemRecommendSmallVerticalImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecommendSmallVerticalImageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRecommendSmallVerticalImageBinding) bind(component, view, R.layout.item_recommend_small_vertical_image);
  }
}
