/*
 * Gives typed access to the views of the activity_feedback layout: two text buttons, the content
 * and contact inputs, the back image, and the binding of an included loading layout. Instances
 * come only from the static inflate and bind overloads, which end in inflateInternal or the shared
 * bind with this layout's id. A subclass fills the fields through the protected constructor.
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
 * Binding of layout activity_feedback.
 */
public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnPrimary;

  @NonNull
  public final android.widget.TextView btnSecondary;

  @NonNull
  public final android.widget.EditText contactInput;

  @NonNull
  public final android.widget.EditText contentInput;

  @NonNull
  public final android.widget.ImageView ivBack;

  /**
   * Holds a binding, not a view, so the loading layout's own views and bindings are reached
   * through it.
   */
  @NonNull
  public final IncludeDataLoadingBinding loadingLayout;

  /**
   * The subclass passes 1 here for its one observed field, the included binding.
   */
  protected ActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnPrimary, android.widget.TextView btnSecondary, android.widget.EditText contactInput, android.widget.EditText contentInput, android.widget.ImageView ivBack, IncludeDataLoadingBinding loadingLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.contactInput = contactInput;
    this.contentInput = contentInput;
    this.ivBack = ivBack;
    this.loadingLayout = loadingLayout;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackBinding>inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the shared bind path building a subclass of this type for this layout id.
    return (ActivityFeedbackBinding) bind(component, view, R.layout.activity_feedback);
  }
}
