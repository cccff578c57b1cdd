package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.selrevik.video.ui.FrescoView;

/**
 * View binding of layout view_upnp_video_control (the cast bar, UpnpControlLayout). UpnpControlLayout
 * looks the views up itself and reads them under these short names: b the button group, B the
 * seek row shown instead of it, d/z the position and length, e the menu, f forward, g close,
 * h switch, w rewind, x play, y the seek bar, A the title.
 */
public final class ViewUpnpVideoControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final Group b;
  @NonNull
  public final TextView d;
  @NonNull
  public final ImageView e;
  @NonNull
  public final ImageView f;
  @NonNull
  public final ImageView g;
  @NonNull
  public final ImageView h;
  @NonNull
  public final ImageView w;
  @NonNull
  public final ImageView x;
  @NonNull
  public final LinearLayout B;
  @NonNull
  public final SeekBar y;
  @NonNull
  public final TextView z;
  @NonNull
  public final TextView A;
  @NonNull
  public final FrescoView upnpCover;

  public ViewUpnpVideoControlBinding(@NonNull ConstraintLayout rootView, @NonNull Group controlGroup,
      @NonNull TextView current, @NonNull ImageView menu, @NonNull ImageView forward,
      @NonNull ImageView close, @NonNull ImageView switchButton, @NonNull ImageView rewind,
      @NonNull ImageView play, @NonNull LinearLayout bottom, @NonNull SeekBar progress,
      @NonNull TextView total, @NonNull TextView title, @NonNull FrescoView cover) {
    this.rootView = rootView;
    this.b = controlGroup;
    this.d = current;
    this.e = menu;
    this.f = forward;
    this.g = close;
    this.h = switchButton;
    this.w = rewind;
    this.x = play;
    this.B = bottom;
    this.y = progress;
    this.z = total;
    this.A = title;
    this.upnpCover = cover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
