/*
 * Abstract binding for a follow-message row; it exposes six named views and has no bindable
 * variables. The subclass resolves the views and passes them in the constructor's parameter order.
 * Because no data is bound, callers fill the views directly. Instances come from inflate, whose
 * overloads all route item_message_follow through inflateInternal, or from bind on an existing
 * root.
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
 * Binding of layout item_message_follow.
 */
public abstract class ItemMessageFollowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView dots;

  @NonNull
  public final android.widget.ImageView ivIcon;

  /**
   * Typed as LinearLayout, unlike the other fields; the subclass casts slot 3 to it.
   */
  @NonNull
  public final android.widget.LinearLayout layoutMedalList;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvNick;

  @NonNull
  public final android.widget.TextView tvTime;

  /**
   * Parameters come in field-name order (dots, ivIcon, layoutMedalList, tvContent, tvNick,
   * tvTime), which is not the order of their slots.
   */
  protected ItemMessageFollowBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView dots, android.widget.ImageView ivIcon, android.widget.LinearLayout layoutMedalList, android.widget.TextView tvContent, android.widget.TextView tvNick, android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dots = dots;
    this.ivIcon = ivIcon;
    this.layoutMedalList = layoutMedalList;
    this.tvContent = tvContent;
    this.tvNick = tvNick;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ItemMessageFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here with the item_message_follow layout id.
    return ViewDataBinding.<ItemMessageFollowBinding>inflateInternal(inflater, R.layout.item_message_follow, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  public static ItemMessageFollowBinding bind(@NonNull View view) {
    // Uses the default component and hands off to the two-argument overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageFollowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of item_message_follow.
    return (ItemMessageFollowBinding) bind(component, view, R.layout.item_message_follow);
  }
}
