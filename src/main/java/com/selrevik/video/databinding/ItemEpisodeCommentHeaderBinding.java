/*
 * Abstract binding for the item_episode_comment_header layout; it exposes only the root view and
 * no bindable variables. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout's resource id, and bind wraps a view that is already inflated, passing the same id.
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
 * Binding of layout item_episode_comment_header.
 */
public abstract class ItemEpisodeCommentHeaderBinding extends ViewDataBinding {
  /**
   * The local field count is passed on unchanged to ViewDataBinding; the concrete subclass passes
   * 0 because it observes nothing.
   */
  protected ItemEpisodeCommentHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemEpisodeCommentHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, so this path also reaches
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEpisodeCommentHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEpisodeCommentHeaderBinding>inflateInternal(inflater, R.layout.item_episode_comment_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEpisodeCommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a container.
    return inflate(inflater, null, false);
  }

  public static ItemEpisodeCommentHeaderBinding bind(@NonNull View view) {
    // Uses the default component and hands off to the two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEpisodeCommentHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build; the cast assumes the view is
    // the root of this layout.
    return (ItemEpisodeCommentHeaderBinding) bind(component, view, R.layout.item_episode_comment_header);
  }
}
