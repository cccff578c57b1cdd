/*
 * Declares typed handles for the profile list layout: a settings button, an avatar, a medal group,
 * a header frame, a coin icon and count, a medal list row, a RecyclerView and a nickname text.
 * Instances come from the inflate or bind factories, which pass the fragment_profile_list layout
 * id to the data binding library. The concrete subclass fills the fields through the protected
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
 * Binding of layout fragment_profile_list.
 */
public abstract class FragmentProfileListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView btnSetting;

  @NonNull
  public final android.widget.ImageView dvAvatar;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references rather than
   * containing them.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group groupMedal;

  @NonNull
  public final android.widget.FrameLayout headerView;

  @NonNull
  public final android.widget.ImageView ivCoin;

  @NonNull
  public final android.widget.LinearLayout layoutMedalList;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView tvCoin;

  @NonNull
  public final android.widget.TextView tvNick;

  /**
   * Nine views, in alphabetical order of field name. Five ImageView or TextView arguments share
   * types, so a swapped pair would compile and bind the wrong view.
   */
  protected FragmentProfileListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView btnSetting, android.widget.ImageView dvAvatar, androidx.constraintlayout.widget.Group groupMedal, android.widget.FrameLayout headerView, android.widget.ImageView ivCoin, android.widget.LinearLayout layoutMedalList, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView tvCoin, android.widget.TextView tvNick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSetting = btnSetting;
    this.dvAvatar = dvAvatar;
    this.groupMedal = groupMedal;
    this.headerView = headerView;
    this.ivCoin = ivCoin;
    this.layoutMedalList = layoutMedalList;
    this.recyclerView = recyclerView;
    this.tvCoin = tvCoin;
    this.tvNick = tvNick;
  }

  @NonNull
  public static FragmentProfileListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which concrete binding the library builds.
    return ViewDataBinding.<FragmentProfileListBinding>inflateInternal(inflater, R.layout.fragment_profile_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the root.
    return inflate(inflater, null, false);
  }

  public static FragmentProfileListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_profile_list.
    return (FragmentProfileListBinding) bind(component, view, R.layout.fragment_profile_list);
  }
}
