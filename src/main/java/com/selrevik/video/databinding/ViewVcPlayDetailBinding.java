/*
 * Abstract binding for a video control panel holding play, next, lock and full-screen buttons,
 * time and speed texts, two DefaultTimeBar views and a progress bar. It also holds two included
 * layout bindings, for the speed panel and the seek time. The bindable mPlaying and mFullScreen
 * fields are left for subclasses to set through setPlaying and setFullScreen.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.module.video.timebar.DefaultTimeBar;

public abstract class ViewVcPlayDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Included layout binding, registered in the constructor as a contained binding.
   */
  @NonNull
  public final ViewVideoSpeedBinding speedPanel;

  @NonNull
  public final IncludeSeekTimeBinding seekTimeLayout;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView lockButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final DefaultTimeBar timeBar;

  @NonNull
  public final DefaultTimeBar secondaryTimeBar;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final ImageView fullScreenButton;

  /**
   * Boxed, so it holds null until a value is assigned.
   */
  @Bindable
  public Boolean mPlaying;

  @Bindable
  public Boolean mFullScreen;

  public ViewVcPlayDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ViewVideoSpeedBinding speedPanel, ImageView playButton,
      ImageView nextButton, ImageView lockButton, IncludeSeekTimeBinding seekTimeLayout,
      ProgressBar progressBar, DefaultTimeBar timeBar, DefaultTimeBar secondaryTimeBar,
      TextView currentTimeText, TextView totalTimeText, TextView speedText,
      ImageView fullScreenButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.speedPanel = speedPanel;
    // Registering each included binding makes this binding its container, so rebind requests from
    // the included layout go through this binding.
    setContainedBinding(speedPanel);
    this.seekTimeLayout = seekTimeLayout;
    setContainedBinding(seekTimeLayout);
    this.currentTimeText = currentTimeText;
    this.totalTimeText = totalTimeText;
    this.playButton = playButton;
    this.nextButton = nextButton;
    this.lockButton = lockButton;
    this.progressBar = progressBar;
    this.timeBar = timeBar;
    this.secondaryTimeBar = secondaryTimeBar;
    this.speedText = speedText;
    this.fullScreenButton = fullScreenButton;
  }

  /**
   * Abstract, so each subclass decides how the flag is stored and when the views rebind.
   */
  public abstract void setPlaying(@Nullable Boolean playing);

  public abstract void setFullScreen(@Nullable Boolean fullScreen);
}
