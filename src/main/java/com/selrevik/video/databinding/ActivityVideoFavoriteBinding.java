/*
 * Binding for the favorites layout. It declares no view fields and no bindable variables, so it
 * offers only the static inflate and bind entry points, which pass the activity_video_favorite
 * layout id to the data binding library.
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
 * Binding of layout activity_video_favorite.
 */
public abstract class ActivityVideoFavoriteBinding extends ViewDataBinding {
  /**
   * Passes the component, root and observed-field count straight to the library base class.
   */
  protected ActivityVideoFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityVideoFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoFavoriteBinding>inflateInternal(inflater, R.layout.activity_video_favorite, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root with attachToRoot false returns a detached tree for the caller to attach.
    return inflate(inflater, null, false);
  }

  public static ActivityVideoFavoriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoFavoriteBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_video_favorite; the layout id guarantees the
    // cast.
    return (ActivityVideoFavoriteBinding) bind(component, view, R.layout.activity_video_favorite);
  }
}
