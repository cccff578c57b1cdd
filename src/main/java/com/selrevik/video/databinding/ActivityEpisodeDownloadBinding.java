/*
 * Gives typed access to the views of the activity_episode_download layout and holds two nullable
 * Boolean variables, showStorage and editMode, for the layout's bindings to read. A variable is
 * set through its abstract setter, which a subclass implements to store the value and schedule a
 * rebind; the getters only return what was stored. The static inflate and bind overloads end in
 * inflateInternal or the shared bind with this layout's id.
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
 * Binding of layout activity_episode_download.
 */
public abstract class ActivityEpisodeDownloadBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivDownloadAll;

  @NonNull
  public final android.widget.LinearLayout llDownloadAll;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvEpisodes;

  @NonNull
  public final android.widget.TextView spaceInfo;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvDelete;

  @NonNull
  public final android.widget.TextView tvDone;

  @NonNull
  public final android.widget.TextView tvDownloadAll;

  @NonNull
  public final android.widget.TextView tvEdit;

  @NonNull
  public final android.widget.TextView tvSelectAll;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Null until setShowStorage runs, so readers must accept null as a valid value.
   */
  @Bindable
  protected java.lang.Boolean mShowStorage;

  /**
   * Null until setEditMode runs; the implementing class unboxes null to false.
   */
  @Bindable
  protected java.lang.Boolean mEditMode;

  /**
   * Views arrive in the same order as the field declarations, so a subclass must pass them in
   * exactly this sequence.
   */
  protected ActivityEpisodeDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivBack, android.widget.ImageView ivDownloadAll, android.widget.LinearLayout llDownloadAll, androidx.recyclerview.widget.RecyclerView rvEpisodes, android.widget.TextView spaceInfo, android.widget.TextView tvCancel, android.widget.TextView tvDelete, android.widget.TextView tvDone, android.widget.TextView tvDownloadAll, android.widget.TextView tvEdit, android.widget.TextView tvSelectAll, android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivDownloadAll = ivDownloadAll;
    this.llDownloadAll = llDownloadAll;
    this.rvEpisodes = rvEpisodes;
    this.spaceInfo = spaceInfo;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvDone = tvDone;
    this.tvDownloadAll = tvDownloadAll;
    this.tvEdit = tvEdit;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract so the implementing class can record which variable changed before asking for a
   * rebind.
   */
  public abstract void setShowStorage(@Nullable java.lang.Boolean showStorage);

  @Nullable
  public java.lang.Boolean getShowStorage() {
    return mShowStorage;
  }

  public abstract void setEditMode(@Nullable java.lang.Boolean editMode);

  @Nullable
  public java.lang.Boolean getEditMode() {
    return mEditMode;
  }

  @NonNull
  public static ActivityEpisodeDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEpisodeDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads reach this one; the layout id picks both the layout to inflate and the
    // binding to build.
    return ViewDataBinding.<ActivityEpisodeDownloadBinding>inflateInternal(inflater, R.layout.activity_episode_download, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEpisodeDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEpisodeDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEpisodeDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the shared bind path builds for this layout id.
    return (ActivityEpisodeDownloadBinding) bind(component, view, R.layout.activity_episode_download);
  }
}
