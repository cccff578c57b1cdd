/*
 * Abstract binding for the settings screen. It holds final references to the screen's check boxes,
 * row containers, divider views, a switch and two text views, and declares no bindable variables,
 * so callers wire behavior directly on these views. The constructor stores the views passed in by
 * the subclass. The static inflate and bind methods pass the activity_setting layout id to the
 * data binding library and return the concrete binding.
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
 * Binding of layout activity_setting.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  /**
   * Each check box sits inside the matching cl row declared below; listeners are attached by
   * callers, since no variable drives them here.
   */
  @NonNull
  public final android.widget.CheckBox cbMediaCodecOnly;

  @NonNull
  public final android.widget.CheckBox cbPreferSoftware;

  @NonNull
  public final android.widget.CheckBox cbTestHost;

  /**
   * Row containers that callers can use as tap targets; none is driven by bound state.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAbout;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clAccount;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clClearCache;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clFeedback;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clMediaCodecOnly;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clMidnight;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clPreferSoftware;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clTestHost;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clVersion;

  /**
   * Divider views that pair with the midnight, codec-only, prefer-software and test-host rows;
   * their visibility is left to callers.
   */
  @NonNull
  public final android.view.View splitMediaCodecOnly;

  @NonNull
  public final android.view.View splitMidnight;

  @NonNull
  public final android.view.View splitPreferSoftware;

  @NonNull
  public final android.view.View splitTestHost;

  /**
   * The only switch in the layout, next to the midnight row and its divider.
   */
  @NonNull
  public final androidx.appcompat.widget.SwitchCompat switchCat2;

  /**
   * Shows the version text inside clVersion.
   */
  @NonNull
  public final android.widget.TextView tvVersion;
  /**
   * Login status text, the last view in the slot table.
   */
  @NonNull
  public final android.widget.TextView loginStatus;

  /**
   * Arguments arrive in a fixed order that the subclass must follow; a swap of two views of the
   * same type would compile but bind the wrong view.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox cbMediaCodecOnly, android.widget.CheckBox cbPreferSoftware, android.widget.CheckBox cbTestHost, androidx.constraintlayout.widget.ConstraintLayout clAbout, androidx.constraintlayout.widget.ConstraintLayout clAccount, androidx.constraintlayout.widget.ConstraintLayout clClearCache, androidx.constraintlayout.widget.ConstraintLayout clFeedback, androidx.constraintlayout.widget.ConstraintLayout clMediaCodecOnly, androidx.constraintlayout.widget.ConstraintLayout clMidnight, androidx.constraintlayout.widget.ConstraintLayout clPreferSoftware, androidx.constraintlayout.widget.ConstraintLayout clTestHost, androidx.constraintlayout.widget.ConstraintLayout clVersion, android.view.View splitMediaCodecOnly, android.view.View splitMidnight, android.view.View splitPreferSoftware, android.view.View splitTestHost, androidx.appcompat.widget.SwitchCompat switchCat2, android.widget.TextView tvVersion, android.widget.TextView loginStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbMediaCodecOnly = cbMediaCodecOnly;
    this.cbPreferSoftware = cbPreferSoftware;
    this.cbTestHost = cbTestHost;
    this.clAbout = clAbout;
    this.clAccount = clAccount;
    this.clClearCache = clClearCache;
    this.clFeedback = clFeedback;
    this.clMediaCodecOnly = clMediaCodecOnly;
    this.clMidnight = clMidnight;
    this.clPreferSoftware = clPreferSoftware;
    this.clTestHost = clTestHost;
    this.clVersion = clVersion;
    this.splitMediaCodecOnly = splitMediaCodecOnly;
    this.splitMidnight = splitMidnight;
    this.splitPreferSoftware = splitPreferSoftware;
    this.splitTestHost = splitTestHost;
    this.switchCat2 = switchCat2;
    this.tvVersion = tvVersion;
    this.loginStatus = loginStatus;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_setting under root, attaching only if attachToRoot, and returns
    // the binding created for that layout.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root with attachToRoot false returns a detached tree for the caller to attach.
    return inflate(inflater, null, false);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_setting; the layout id guarantees the cast.
    return (ActivitySettingBinding) bind(component, view, R.layout.activity_setting);
  }
}
