/*
 * Declares the binding type for dialog_select_episode. It exposes five views: a close image, two
 * text views, a ViewPager2 and a MagicIndicator. A concrete subclass resolves these views and
 * passes them to the constructor. The static inflate and bind methods reach that subclass through
 * the layout id.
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
 * Binding of layout dialog_select_episode.
 */
public abstract class DialogSelectEpisodeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.TextView countText;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 episodePager;

  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator tabIndicator;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * The fields are final and set only here, so each reference stays fixed for the life of the
   * binding. Callers must pass the views in exactly this parameter order.
   */
  protected DialogSelectEpisodeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView closeButton, android.widget.TextView countText, androidx.viewpager2.widget.ViewPager2 episodePager, net.lucode.hackware.magicindicator.MagicIndicator tabIndicator, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.countText = countText;
    this.episodePager = episodePager;
    this.tabIndicator = tabIndicator;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, so every overload shares one path into
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogSelectEpisodeBinding>inflateInternal(inflater, R.layout.dialog_select_episode, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  public static DialogSelectEpisodeBinding bind(@NonNull View view) {
    // Binds using the process-wide default component rather than a caller-supplied one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectEpisodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is dialog_select_episode, because the lookup is keyed by
    // that id.
    return (DialogSelectEpisodeBinding) bind(component, view, R.layout.dialog_select_episode);
  }
}
