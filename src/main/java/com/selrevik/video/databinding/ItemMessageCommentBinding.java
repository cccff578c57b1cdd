/*
 * Abstract binding for a message-comment row; it exposes nine named views and holds a bindable
 * EpComment. The subclass receives the views already resolved, in constructor order, and
 * implements setMessage to store the comment and schedule a rebind; getMessage returns the stored
 * field. Instances come from inflate, which passes item_message_comment to inflateInternal, or
 * from bind on an existing root.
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
 * Binding of layout item_message_comment.
 */
public abstract class ItemMessageCommentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAction;

  @NonNull
  public final android.widget.ImageView ivIcon;

  /**
   * Typed as LinearLayout, unlike the other fields; the subclass casts slot 2 to this type.
   */
  @NonNull
  public final android.widget.LinearLayout layoutMedalList;

  @NonNull
  public final android.widget.ImageView more;

  @NonNull
  public final android.widget.TextView reply;

  @NonNull
  public final android.widget.TextView tvAction;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvReplyContent;

  @NonNull
  public final android.widget.TextView tvTime;

  /**
   * The last comment given to setMessage, null until then; the subclass reads
   * message.getUser().getNick() from it when bindings run.
   */
  @Bindable
  protected com.selrevik.video.bean.parcel.EpComment mMessage;

  /**
   * Parameters follow the field order, not the order of ids in the layout, and the subclass passes
   * each one from its own slot.
   */
  protected ItemMessageCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAction, android.widget.ImageView ivIcon, android.widget.LinearLayout layoutMedalList, android.widget.ImageView more, android.widget.TextView reply, android.widget.TextView tvAction, android.widget.TextView tvContent, android.widget.TextView tvReplyContent, android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAction = ivAction;
    this.ivIcon = ivIcon;
    this.layoutMedalList = layoutMedalList;
    this.more = more;
    this.reply = reply;
    this.tvAction = tvAction;
    this.tvContent = tvContent;
    this.tvReplyContent = tvReplyContent;
    this.tvTime = tvTime;
  }

  /**
   * The concrete subclass stores the comment, sets bit 0x1 and requests a rebind, so views change
   * only when bindings execute.
   */
  public abstract void setMessage(@Nullable com.selrevik.video.bean.parcel.EpComment message);

  @Nullable
  public com.selrevik.video.bean.parcel.EpComment getMessage() {
    return mMessage;
  }

  @NonNull
  public static ItemMessageCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMessageCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here with the item_message_comment layout id.
    return ViewDataBinding.<ItemMessageCommentBinding>inflateInternal(inflater, R.layout.item_message_comment, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMessageCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  public static ItemMessageCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMessageCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of item_message_comment.
    return (ItemMessageCommentBinding) bind(component, view, R.layout.item_message_comment);
  }
}
