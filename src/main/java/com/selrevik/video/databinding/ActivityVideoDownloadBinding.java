/*
 * Abstract binding for the downloads screen. It holds final references to the screen's action and
 * edit buttons, info bar, list, space text and toolbar image, plus three nullable state values for
 * emptiness, file presence and edit mode. Subclasses implement the setters and any view updates,
 * and the getters return the stored fields. The static inflate and bind methods pass the
 * activity_video_download layout id to the data binding library.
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
 * Binding of layout activity_video_download.
 */
public abstract class ActivityVideoDownloadBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnAction;

  @NonNull
  public final android.widget.TextView btnCancel;

  @NonNull
  public final android.widget.TextView btnDelete;

  @NonNull
  public final android.widget.TextView btnEdit;

  @NonNull
  public final android.widget.TextView btnSelectAll;

  @NonNull
  public final android.widget.TextView btnStartAll;

  @NonNull
  public final android.widget.LinearLayout info;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final android.widget.TextView spaceInfo;

  @NonNull
  public final android.widget.ImageView toolbar;

  @NonNull
  public final android.widget.TextView txtAction;

  /**
   * Only subclass setters write these fields; a null getter result means the value was never set
   * or was set to null.
   */
  @Bindable
  protected java.lang.Boolean mIsEmpty;

  @Bindable
  protected java.lang.Boolean mHasFiles;

  @Bindable
  protected java.lang.Boolean mEditMode;

  /**
   * Views are stored in argument order; the subclass must pass each slot's view to the matching
   * parameter.
   */
  protected ActivityVideoDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnAction, android.widget.TextView btnCancel, android.widget.TextView btnDelete, android.widget.TextView btnEdit, android.widget.TextView btnSelectAll, android.widget.TextView btnStartAll, android.widget.LinearLayout info, androidx.recyclerview.widget.RecyclerView list, android.widget.TextView spaceInfo, android.widget.ImageView toolbar, android.widget.TextView txtAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnSelectAll = btnSelectAll;
    this.btnStartAll = btnStartAll;
    this.info = info;
    this.list = list;
    this.spaceInfo = spaceInfo;
    this.toolbar = toolbar;
    this.txtAction = txtAction;
  }

  public abstract void setIsEmpty(@Nullable java.lang.Boolean isEmpty);

  @Nullable
  public java.lang.Boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setHasFiles(@Nullable java.lang.Boolean hasFiles);

  @Nullable
  public java.lang.Boolean getHasFiles() {
    return mHasFiles;
  }

  public abstract void setEditMode(@Nullable java.lang.Boolean editMode);

  @Nullable
  public java.lang.Boolean getEditMode() {
    return mEditMode;
  }

  @NonNull
  public static ActivityVideoDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_video_download under root, attaching only if attachToRoot, and
    // returns the binding created for that layout.
    return ViewDataBinding.<ActivityVideoDownloadBinding>inflateInternal(inflater, R.layout.activity_video_download, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root with attachToRoot false returns a detached tree for the caller to attach.
    return inflate(inflater, null, false);
  }

  public static ActivityVideoDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_video_download; the layout id guarantees the
    // cast.
    return (ActivityVideoDownloadBinding) bind(component, view, R.layout.activity_video_download);
  }
}
