/*
 * Exposes the eight views of the activity_video_history layout as final fields and holds three
 * bindable values, a load state and two nullable Boolean flags, whose setters are left to the
 * concrete subclass. Instances come from the static inflate or bind methods, which pass this
 * layout's resource id to the data binding library and hand back the subclass it builds. That
 * subclass then passes each mapped view into the protected constructor here.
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
 * Binding of layout activity_video_history.
 */
public abstract class ActivityVideoHistoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView cancelButton;

  @NonNull
  public final android.widget.TextView clearButton;

  @NonNull
  public final android.widget.TextView deleteButton;

  @NonNull
  public final android.widget.TextView editButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView selectAllButton;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Holds whatever setLoadState last stored and is null until a value is set, as are the two
   * Boolean fields below.
   */
  @Bindable
  protected com.selrevik.video.view.LoadState2 mLoadState;

  @Bindable
  protected java.lang.Boolean mIsEditable;

  @Bindable
  protected java.lang.Boolean mEditMode;

  /**
   * The local field count is forwarded to ViewDataBinding, which sizes its observed-field slots
   * from it, and each view argument must be the matching view from the inflated layout.
   */
  protected ActivityVideoHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView backButton, android.widget.TextView cancelButton, android.widget.TextView clearButton, android.widget.TextView deleteButton, android.widget.TextView editButton, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView selectAllButton, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.recyclerView = recyclerView;
    this.selectAllButton = selectAllButton;
    this.titleText = titleText;
  }

  public abstract void setLoadState(@Nullable com.selrevik.video.view.LoadState2 loadState);

  @Nullable
  public com.selrevik.video.view.LoadState2 getLoadState() {
    return mLoadState;
  }

  public abstract void setIsEditable(@Nullable java.lang.Boolean isEditable);

  @Nullable
  public java.lang.Boolean getIsEditable() {
    return mIsEditable;
  }

  public abstract void setEditMode(@Nullable java.lang.Boolean editMode);

  @Nullable
  public java.lang.Boolean getEditMode() {
    return mEditMode;
  }

  @NonNull
  public static ActivityVideoHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_video_history and casts the binding the library created for it.
    return ViewDataBinding.<ActivityVideoHistoryBinding>inflateInternal(inflater, R.layout.activity_video_history, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static ActivityVideoHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view that is the root of this layout.
    return (ActivityVideoHistoryBinding) bind(component, view, R.layout.activity_video_history);
  }
}
