/*
 * Exposes the episode link, like count, like icon, message and nick views of the
 * item_episode_comment_detail_header layout as typed final fields, and supplies static factories
 * that inflate the layout or adopt a view already inflated from it. Overloads without a component
 * use DataBindingUtil's default one and forward to the deprecated variants, which give
 * R.layout.item_episode_comment_detail_header to ViewDataBinding to build the matching concrete
 * binding.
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
 * Binding of layout item_episode_comment_detail_header.
 */
public abstract class ItemEpisodeCommentDetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView episodeLink;

  @NonNull
  public final android.widget.TextView likeCount;

  @NonNull
  public final android.widget.ImageView likeIcon;

  @NonNull
  public final android.widget.TextView message;

  @NonNull
  public final android.widget.TextView nick;

  /**
   * The five views come in alphabetical order of field name, which differs from the slot order of
   * the subclass that finds them, so arguments must be matched by position and type.
   */
  protected ItemEpisodeCommentDetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView episodeLink, android.widget.TextView likeCount, android.widget.ImageView likeIcon, android.widget.TextView message, android.widget.TextView nick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.episodeLink = episodeLink;
    this.likeCount = likeCount;
    this.likeIcon = likeIcon;
    this.message = message;
    this.nick = nick;
  }

  @NonNull
  public static ItemEpisodeCommentDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEpisodeCommentDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the view is not added to
    // it.
    return ViewDataBinding.<ItemEpisodeCommentDetailHeaderBinding>inflateInternal(inflater, R.layout.item_episode_comment_detail_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEpisodeCommentDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  public static ItemEpisodeCommentDetailHeaderBinding bind(@NonNull View view) {
    // Wraps a view inflated from item_episode_comment_detail_header, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEpisodeCommentDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the concrete class, which is why the result can be cast to this type.
    return (ItemEpisodeCommentDetailHeaderBinding) bind(component, view, R.layout.item_episode_comment_detail_header);
  }
}
