/*
 * Gives typed access to the back image and the list of the activity_download_path layout, along
 * with the static ways to obtain that access. Every inflate overload ends in inflateInternal with
 * this layout's id and, unless one is given, the default binding component; bind attaches to a
 * view already inflated from the same layout. A subclass does the view lookup and fills the fields
 * through the protected constructor.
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
 * Binding of layout activity_download_path.
 */
public abstract class ActivityDownloadPathBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected ActivityDownloadPathBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityDownloadPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDownloadPathBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDownloadPathBinding>inflateInternal(inflater, R.layout.activity_download_path, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownloadPathBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the returned root is not attached to any container.
    return inflate(inflater, null, false);
  }

  public static ActivityDownloadPathBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDownloadPathBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the shared bind path which binding class to build; the cast relies on
    // that class extending this one.
    return (ActivityDownloadPathBinding) bind(component, view, R.layout.activity_download_path);
  }
}
