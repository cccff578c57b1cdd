/*
 * Declares the typed handle for the user layout, holding 28 views as public final fields: an app
 * bar with a collapsing toolbar, five frame layouts, five linear layouts, four image views, nine
 * text views, two tab layouts and a ViewPager2. A subclass resolves each view from the inflated
 * tree and passes it to the single constructor, which stores them in order. The static inflate and
 * bind overloads create the binding for the fragment_user resource or attach it to an existing
 * view.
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
 * Binding of layout fragment_user.
 */
public abstract class FragmentUserBinding extends ViewDataBinding {
  /**
   * Each field is written once, in the constructor, and cannot be reassigned, so callers read
   * views directly instead of searching the tree by id.
   */
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBar;

  @NonNull
  public final android.widget.FrameLayout collapsedTitle;

  /**
   * Typed as the app's own collapsing toolbar layout, so callers reach its API without a cast.
   */
  @NonNull
  public final com.selrevik.video.wigets.NestedCollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final android.widget.LinearLayout followersLayout;

  @NonNull
  public final android.widget.LinearLayout followingLayout;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivLogin;

  @NonNull
  public final android.widget.LinearLayout medalGroup;

  @NonNull
  public final android.widget.LinearLayout medalList;

  @NonNull
  public final android.widget.FrameLayout tabBar;

  /**
   * tabLayout and tabLayoutCollapsed are separate fields, and each is filled from its own id slot.
   */
  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayoutCollapsed;

  @NonNull
  public final android.widget.FrameLayout titleBar;

  @NonNull
  public final android.widget.FrameLayout toolbar;

  @NonNull
  public final android.widget.ImageView toolbarAvatar;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final android.widget.TextView tvCoin;

  @NonNull
  public final android.widget.TextView tvEdit;

  @NonNull
  public final android.widget.TextView tvFollow;

  @NonNull
  public final android.widget.TextView tvFollowers;

  @NonNull
  public final android.widget.TextView tvFollowing;

  @NonNull
  public final android.widget.TextView tvNick;

  @NonNull
  public final android.widget.TextView tvProfile;

  @NonNull
  public final android.widget.TextView tvSignature;

  @NonNull
  public final android.widget.FrameLayout userHeader;

  @NonNull
  public final android.widget.LinearLayout userInfo;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Arguments arrive in alphabetical order of field name, which matches the slot numbering in
   * FragmentUserBindingImpl's id table, and each is stored without checks; swapping two arguments
   * of the same type, such as two TextViews, would still compile and would bind the wrong view.
   */
  protected FragmentUserBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.appbar.AppBarLayout appBar, android.widget.FrameLayout collapsedTitle, com.selrevik.video.wigets.NestedCollapsingToolbarLayout collapsingToolbar, android.widget.LinearLayout followersLayout, android.widget.LinearLayout followingLayout, android.widget.ImageView ivAvatar, android.widget.ImageView ivBack, android.widget.ImageView ivLogin, android.widget.LinearLayout medalGroup, android.widget.LinearLayout medalList, android.widget.FrameLayout tabBar, com.google.android.material.tabs.TabLayout tabLayout, com.google.android.material.tabs.TabLayout tabLayoutCollapsed, android.widget.FrameLayout titleBar, android.widget.FrameLayout toolbar, android.widget.ImageView toolbarAvatar, android.widget.TextView toolbarTitle, android.widget.TextView tvCoin, android.widget.TextView tvEdit, android.widget.TextView tvFollow, android.widget.TextView tvFollowers, android.widget.TextView tvFollowing, android.widget.TextView tvNick, android.widget.TextView tvProfile, android.widget.TextView tvSignature, android.widget.FrameLayout userHeader, android.widget.LinearLayout userInfo, androidx.viewpager2.widget.ViewPager2 viewPager) {
    // As Java requires, the base class is initialised first, with the root and the count of
    // observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsedTitle = collapsedTitle;
    this.collapsingToolbar = collapsingToolbar;
    this.followersLayout = followersLayout;
    this.followingLayout = followingLayout;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivLogin = ivLogin;
    this.medalGroup = medalGroup;
    this.medalList = medalList;
    this.tabBar = tabBar;
    this.tabLayout = tabLayout;
    this.tabLayoutCollapsed = tabLayoutCollapsed;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
    this.toolbarAvatar = toolbarAvatar;
    this.toolbarTitle = toolbarTitle;
    this.tvCoin = tvCoin;
    this.tvEdit = tvEdit;
    this.tvFollow = tvFollow;
    this.tvFollowers = tvFollowers;
    this.tvFollowing = tvFollowing;
    this.tvNick = tvNick;
    this.tvProfile = tvProfile;
    this.tvSignature = tvSignature;
    this.userHeader = userHeader;
    this.userInfo = userInfo;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, which may be null, to the full overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This is the single place the fragment_user resource is inflated; every inflate overload ends
    // here.
    return ViewDataBinding.<FragmentUserBinding>inflateInternal(inflater, R.layout.fragment_user, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  public static FragmentUserBinding bind(@NonNull View view) {
    // Creates the binding for a view already inflated from fragment_user.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_user, since the base bind call is given that layout id and
    // the result is cast to this type.
    return (FragmentUserBinding) bind(component, view, R.layout.fragment_user);
  }
}
