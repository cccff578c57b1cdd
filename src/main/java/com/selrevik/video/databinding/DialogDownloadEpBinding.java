/*
 * Holds the fourteen views of the dialog_download_ep layout as final fields, among them a dim
 * background view, an episode container, a tab indicator, a ViewPager2 for episodes, an
 * empty-state text and several other text and image controls. It declares no bindable variables.
 * inflate and bind are the entry points: they pass this layout's resource id to the library, which
 * builds the concrete subclass, and that subclass feeds each mapped view into the protected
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
 * Binding of layout dialog_download_ep.
 */
public abstract class DialogDownloadEpBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView actionText;

  @NonNull
  public final android.widget.ImageView closeIcon;

  @NonNull
  public final android.widget.TextView countText;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View dimBackground;

  @NonNull
  public final android.widget.TextView durationText;

  @NonNull
  public final android.widget.TextView emptyText;

  @NonNull
  public final android.widget.LinearLayout episodeContainer;

  /**
   * ViewPager2 shows pages only after the caller gives it an adapter.
   */
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 episodePager;

  @NonNull
  public final android.widget.ImageView resolutionIcon;

  @NonNull
  public final android.widget.ImageView shareIcon;

  @NonNull
  public final android.widget.ImageView statusImage;

  @NonNull
  public final android.widget.TextView subtitleText;

  /**
   * A tab indicator view from an external library, whose class must be on the classpath for the
   * layout to inflate.
   */
  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator tabIndicator;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * View arguments arrive in alphabetical order by field name, and the subclass maps each one from
   * its slot.
   */
  protected DialogDownloadEpBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView actionText, android.widget.ImageView closeIcon, android.widget.TextView countText, android.view.View dimBackground, android.widget.TextView durationText, android.widget.TextView emptyText, android.widget.LinearLayout episodeContainer, androidx.viewpager2.widget.ViewPager2 episodePager, android.widget.ImageView resolutionIcon, android.widget.ImageView shareIcon, android.widget.ImageView statusImage, android.widget.TextView subtitleText, net.lucode.hackware.magicindicator.MagicIndicator tabIndicator, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.closeIcon = closeIcon;
    this.countText = countText;
    this.dimBackground = dimBackground;
    this.durationText = durationText;
    this.emptyText = emptyText;
    this.episodeContainer = episodeContainer;
    this.episodePager = episodePager;
    this.resolutionIcon = resolutionIcon;
    this.shareIcon = shareIcon;
    this.statusImage = statusImage;
    this.subtitleText = subtitleText;
    this.tabIndicator = tabIndicator;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogDownloadEpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogDownloadEpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates dialog_download_ep through the library and casts the binding it creates.
    return ViewDataBinding.<DialogDownloadEpBinding>inflateInternal(inflater, R.layout.dialog_download_ep, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDownloadEpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller attaches the root, for example as a dialog's
    // content view.
    return inflate(inflater, null, false);
  }

  public static DialogDownloadEpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogDownloadEpBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from dialog_download_ep.
    return (DialogDownloadEpBinding) bind(component, view, R.layout.dialog_download_ep);
  }
}
