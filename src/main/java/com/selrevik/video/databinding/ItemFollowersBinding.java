/*
 * Abstract binding for the followers list item. It exposes the ivIcon, tvSummary and tvFollowing
 * views as final fields and holds a bindable User. The subclass receives the views already
 * resolved, in constructor order, and implements setUser to store the user and schedule a rebind;
 * getUser only reads the stored field. Instances come from inflate, which always routes the
 * item_followers layout id through inflateInternal, or from bind on an existing root.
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
 * Binding of layout item_followers.
 */
public abstract class ItemFollowersBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvFollowing;

  @NonNull
  public final android.widget.TextView tvSummary;

  /**
   * Holds the last User given to setUser and is null until then; the subclass reads it when
   * bindings run.
   */
  @Bindable
  protected com.selrevik.video.bean.parcel.User mUser;

  /**
   * View arguments come in the order ivIcon, tvFollowing, tvSummary, and a subclass must pass them
   * in that order.
   */
  protected ItemFollowersBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivIcon, android.widget.TextView tvFollowing, android.widget.TextView tvSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvFollowing = tvFollowing;
    this.tvSummary = tvSummary;
  }

  /**
   * The concrete subclass stores the user, sets a dirty bit and requests a rebind, so views change
   * only when bindings execute.
   */
  public abstract void setUser(@Nullable com.selrevik.video.bean.parcel.User user);

  @Nullable
  public com.selrevik.video.bean.parcel.User getUser() {
    return mUser;
  }

  @NonNull
  public static ItemFollowersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFollowersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFollowersBinding>inflateInternal(inflater, R.layout.item_followers, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFollowersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false leave the returned root detached.
    return inflate(inflater, null, false);
  }

  public static ItemFollowersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFollowersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of item_followers; the layout id selects the binding
    // class.
    return (ItemFollowersBinding) bind(component, view, R.layout.item_followers);
  }
}
