/*
 * Declares typed handles for the comment layout: a close label, a comment input, a swipe-refresh
 * container, a send label and a sort label. Callers get an instance from an inflate or bind
 * factory. Each factory resolves the layout id and hands the work to the data binding library,
 * which builds the concrete subclass; that subclass fills the final fields through the protected
 * constructor.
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
 * Binding of layout fragment_comment.
 */
public abstract class FragmentCommentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView closeInput;

  @NonNull
  public final android.widget.EditText commentInput;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.TextView sendButton;

  @NonNull
  public final android.widget.TextView sortText;

  /**
   * The subclass passes each view already cast. The fields are final, so the handles stay fixed
   * for the life of the binding.
   */
  protected FragmentCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView closeInput, android.widget.EditText commentInput, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, android.widget.TextView sendButton, android.widget.TextView sortText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeInput = closeInput;
    this.commentInput = commentInput;
    this.refreshLayout = refreshLayout;
    this.sendButton = sendButton;
    this.sortText = sortText;
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets the library choose and build the matching concrete binding.
    return ViewDataBinding.<FragmentCommentBinding>inflateInternal(inflater, R.layout.fragment_comment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add the root view itself. A root
    // inflated without a parent gets no layout params from one.
    return inflate(inflater, null, false);
  }

  public static FragmentCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class, so the view should come from fragment_comment.
    return (FragmentCommentBinding) bind(component, view, R.layout.fragment_comment);
  }
}
