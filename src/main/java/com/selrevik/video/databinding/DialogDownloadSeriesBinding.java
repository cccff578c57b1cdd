/*
 * Holds references to eight views of a series download dialog (a close icon, an episode container,
 * a RecyclerView list and five text views) for a subclass to fill. The subclass passes each view
 * into the protected constructor, which forwards the binding component, root and local field count
 * to ViewDataBinding. No bindable variables are declared.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the series download dialog (the other version of dialog_download_ep).
 */
public abstract class DialogDownloadSeriesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout episodeContainer;

  @NonNull
  public final RecyclerView episodeList;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters are grouped by view type rather than by name, so callers must keep this order when
   * passing views.
   */
  protected DialogDownloadSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeIcon, LinearLayout episodeContainer, RecyclerView episodeList,
      TextView actionText, TextView countText, TextView durationText, TextView subtitleText,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.episodeContainer = episodeContainer;
    this.episodeList = episodeList;
    this.actionText = actionText;
    this.countText = countText;
    this.durationText = durationText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
