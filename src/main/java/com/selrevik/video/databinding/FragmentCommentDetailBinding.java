/*
 * Holds typed handles for the comment detail layout. They cover a list, an error state (an icon,
 * two hint texts and a refresh label), and an input area (an emoji-capable edit field, an edit
 * label, a send image and a menu row), plus a card frame. The concrete subclass hands these views
 * over in its constructor. Callers obtain the binding through the inflate or bind factories, which
 * route through the data binding library using the fragment_comment_detail layout id.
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
 * Binding of layout fragment_comment_detail.
 */
public abstract class FragmentCommentDetailBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnRefresh;

  @NonNull
  public final android.widget.FrameLayout card;

  @NonNull
  public final android.widget.TextView edit;

  /**
   * This type comes from the vanniktech emoji library. It must match the XML tag, or the
   * subclass's cast throws a ClassCastException.
   */
  @NonNull
  public final com.vanniktech.emoji.EmojiEditText emojiInput;

  @NonNull
  public final android.widget.ImageView ivErrorIcon;

  @NonNull
  public final android.widget.LinearLayout layoutMenu;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.ImageView sendBtn;

  @NonNull
  public final android.widget.TextView tvErrorHint;

  @NonNull
  public final android.widget.TextView tvErrorSubHint;

  /**
   * Ten views, in alphabetical order of field name. The subclass must pass them in exactly this
   * order: four TextViews and two ImageViews share types, so a swapped pair would still compile
   * and bind the wrong view.
   */
  protected FragmentCommentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnRefresh, android.widget.FrameLayout card, android.widget.TextView edit, com.vanniktech.emoji.EmojiEditText emojiInput, android.widget.ImageView ivErrorIcon, android.widget.LinearLayout layoutMenu, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.ImageView sendBtn, android.widget.TextView tvErrorHint, android.widget.TextView tvErrorSubHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRefresh = btnRefresh;
    this.card = card;
    this.edit = edit;
    this.emojiInput = emojiInput;
    this.ivErrorIcon = ivErrorIcon;
    this.layoutMenu = layoutMenu;
    this.recyclerView = recyclerView;
    this.sendBtn = sendBtn;
    this.tvErrorHint = tvErrorHint;
    this.tvErrorSubHint = tvErrorSubHint;
  }

  @NonNull
  public static FragmentCommentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component-taking overload with the library's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves fragment_comment_detail and lets the library pick and build the matching binding
    // class.
    return ViewDataBinding.<FragmentCommentDetailBinding>inflateInternal(inflater, R.layout.fragment_comment_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate, for callers that place the root view themselves.
    return inflate(inflater, null, false);
  }

  public static FragmentCommentDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommentDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from fragment_comment_detail.
    return (FragmentCommentDetailBinding) bind(component, view, R.layout.fragment_comment_detail);
  }
}
