/*
 * Abstract binding for a topic video's full-screen overlay. It keeps the back and share buttons,
 * two DefaultTimeBar views and the current and total time texts, plus a bindable mFullScreen flag
 * that the subclass writes in setVariable.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.module.video.timebar.DefaultTimeBar;

public abstract class ViewVcTopicFullScreenBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final DefaultTimeBar progressTimeBar;

  @NonNull
  public final DefaultTimeBar bufferTimeBar;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView totalTimeText;

  /**
   * Boxed, so null is possible; the subclass unboxes it to false in that case.
   */
  @Bindable
  public Boolean mFullScreen;

  /**
   * Parameter order fixes which binding slot each view is taken from in
   * ViewVcTopicFullScreenBindingImpl.
   */
  public ViewVcTopicFullScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ImageView shareButton, ProgressBar progressBar,
      DefaultTimeBar progressTimeBar, DefaultTimeBar bufferTimeBar, TextView currentTimeText,
      TextView totalTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.progressTimeBar = progressTimeBar;
    this.bufferTimeBar = bufferTimeBar;
    this.currentTimeText = currentTimeText;
    this.totalTimeText = totalTimeText;
  }
}
