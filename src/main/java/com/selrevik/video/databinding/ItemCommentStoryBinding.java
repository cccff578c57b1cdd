/*
 * Defines the binding type for item_comment_story. It exposes the likeCount TextView and the
 * likeIcon ImageView as final fields set by the subclass constructor. Static inflate and bind
 * helpers all pass R.layout.item_comment_story to the base inflateInternal or bind. The shorter
 * overloads delegate to the longer ones with DataBindingUtil's default component or with no
 * parent.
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
 * Binding of layout item_comment_story.
 */
public abstract class ItemCommentStoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView likeCount;

  @NonNull
  public final android.widget.ImageView likeIcon;

  /**
   * Parameter order is likeCount then likeIcon, so the subclass must pass its mapped views in this
   * order, not in slot order.
   */
  protected ItemCommentStoryBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView likeCount, android.widget.ImageView likeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.likeCount = likeCount;
    this.likeIcon = likeIcon;
  }

  @NonNull
  public static ItemCommentStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCommentStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCommentStoryBinding>inflateInternal(inflater, R.layout.item_comment_story, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCommentStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view tree: no parent and attachToRoot false.
    return inflate(inflater, null, false);
  }

  public static ItemCommentStoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommentStoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCommentStoryBinding) bind(component, view, R.layout.item_comment_story);
  }
}
