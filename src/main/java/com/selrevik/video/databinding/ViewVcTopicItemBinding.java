/*
 * Abstract binding for a topic list item with a root layout, cover image, play icon and title
 * text. It also holds a bindable mSelected flag that the subclass writes in setVariable.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ViewVcTopicItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Boxed, so it is null until setVariable assigns it.
   */
  @Bindable
  public Boolean mSelected;

  /**
   * Parameter order fixes which binding slot each view is taken from in
   * ViewVcTopicItemBindingImpl.
   */
  public ViewVcTopicItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView coverImage, ImageView playIcon, ProgressBar progressBar,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.playIcon = playIcon;
    this.titleText = titleText;
  }
}
