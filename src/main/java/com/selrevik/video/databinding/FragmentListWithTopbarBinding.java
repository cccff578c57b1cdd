/*
 * Exposes four typed handles for the list-with-topbar layout: a user picture, a message list, a
 * top bar and an empty-state text. The factories pass the fragment_list_with_topbar layout id with
 * the default component to the data binding library. The concrete subclass fills the fields in the
 * constructor's order.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.R;
import com.selrevik.video.view.FSTopBar;

/**
 * Binding of layout fragment_list_with_topbar. Its views share their ids with fragment_message,
 * so the fields carry the same names.
 */
public abstract class FragmentListWithTopbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUserPicture;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final FSTopBar fstopbar;

  @NonNull
  public final TextView textEmpty;

  /**
   * The subclass must pass the views in this order: picture, list, top bar, empty text.
   */
  protected FragmentListWithTopbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivUserPicture, RecyclerView messageList, FSTopBar fstopbar, TextView textEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserPicture = ivUserPicture;
    this.messageList = messageList;
    this.fstopbar = fstopbar;
    this.textEmpty = textEmpty;
  }

  @NonNull
  public static FragmentListWithTopbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // No overload takes a component; the default is always used.
    return ViewDataBinding.<FragmentListWithTopbarBinding>inflateInternal(inflater, R.layout.fragment_list_with_topbar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentListWithTopbarBinding bind(@NonNull View view) {
    // The view must come from fragment_list_with_topbar, or a different binding type comes back.
    return (FragmentListWithTopbarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_list_with_topbar);
  }
}
