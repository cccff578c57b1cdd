/*
 * Gives typed access to the views of the activity_main layout, among them a MotionLayout, a
 * ViewPager2, bottom navigation, a VideoPlayer, an UpnpControlLayout and a set of cast controls.
 * The layout declares no variables, so these fields are the whole surface. Instances come from the
 * static inflate and bind overloads, which end in inflateInternal or the shared bind with this
 * layout's id. A subclass fills every field through the protected constructor.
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
 * Binding of layout activity_main.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView actionButton;

  @NonNull
  public final android.widget.TextView badge;

  @NonNull
  public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNav;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View castControlView;

  @NonNull
  public final android.widget.ImageView castDeviceButton;

  @NonNull
  public final android.widget.TextView castEpisodeText;

  @NonNull
  public final android.widget.ImageView castPlayButton;

  @NonNull
  public final android.widget.TextView castTitleText;

  @NonNull
  public final androidx.constraintlayout.motion.widget.MotionLayout motionLayout;

  @NonNull
  public final android.widget.FrameLayout playerContainer;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView tipView;

  @NonNull
  public final com.selrevik.video.activity.detail.UpnpControlLayout upnpControl;

  /**
   * VideoPlayer comes from the app's own widget package, not from the framework.
   */
  @NonNull
  public final com.selrevik.video.wigets.gsyvideo.VideoPlayer videoView;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * Views arrive in the same alphabetical order as the fields, so a subclass must pass all fifteen
   * in exactly this sequence.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView actionButton, android.widget.TextView badge, com.google.android.material.bottomnavigation.BottomNavigationView bottomNav, android.view.View castControlView, android.widget.ImageView castDeviceButton, android.widget.TextView castEpisodeText, android.widget.ImageView castPlayButton, android.widget.TextView castTitleText, androidx.constraintlayout.motion.widget.MotionLayout motionLayout, android.widget.FrameLayout playerContainer, android.widget.ProgressBar progressBar, android.widget.TextView tipView, com.selrevik.video.activity.detail.UpnpControlLayout upnpControl, com.selrevik.video.wigets.gsyvideo.VideoPlayer videoView, androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.badge = badge;
    this.bottomNav = bottomNav;
    this.castControlView = castControlView;
    this.castDeviceButton = castDeviceButton;
    this.castEpisodeText = castEpisodeText;
    this.castPlayButton = castPlayButton;
    this.castTitleText = castTitleText;
    this.motionLayout = motionLayout;
    this.playerContainer = playerContainer;
    this.progressBar = progressBar;
    this.tipView = tipView;
    this.upnpControl = upnpControl;
    this.videoView = videoView;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads reach this one; the id decides the layout inflated and the binding
    // class built.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the shared bind path building a subclass of this type for activity_main.
    return (ActivityMainBinding) bind(component, view, R.layout.activity_main);
  }
}
