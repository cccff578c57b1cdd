/*
 * A typed view holder for a screen with cover and background images, text rows, containers, an
 * episode RecyclerView, a VideoPlayer and an included loading layout, plus a bindable view state
 * that the subclass turns into visibility. The constructor takes every mapped view in one fixed
 * order and keeps a subset as public final fields. The included loading binding is registered as
 * contained, so its rebind requests are routed through this binding.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrevik.video.ui.FrescoView;
import com.selrevik.video.view.PageLoadingView;
import com.selrevik.video.wigets.gsyvideo.VideoPlayer;

import com.selrevik.video.view.LoadState2;

public abstract class ActivityMovieRoomBinding extends ViewDataBinding {

  @NonNull
  public final View divider;

  @NonNull
  public final FrescoView coverImage;

  @NonNull
  public final FrescoView backgroundImage;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final LinearLayout actorContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final LinearLayout favoriteContainer;

  @NonNull
  public final PageLoadingView pageLoading;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final RecyclerView episodeList;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView yearText;

  @NonNull
  public final TextView castText;

  @NonNull
  public final TextView genreText;

  @NonNull
  public final TextView updateText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final VideoPlayer videoPlayer;

  @Bindable
  public LoadState2 mViewState;

  /**
   * The child binding for the included loading layout. It keeps its own dirty state, which the
   * parent also polls, invalidates and executes.
   */
  @NonNull
  public final IncludeDataLoadingBinding loadingInclude;

  /**
   * Arguments arrive in the subclass's cast order. Only the parameters that have matching fields
   * below are stored.
   */
  public ActivityMovieRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, View divider, IncludeDataLoadingBinding loadingInclude,
      FrescoView coverImage, FrescoView backgroundImage, ImageView playIcon,
      LinearLayout actorContainer, LinearLayout infoContainer, LinearLayout commentContainer,
      LinearLayout tagContainer, LinearLayout favoriteContainer, LinearLayout moreContainer,
      PageLoadingView pageLoading,
      ImageView favoriteIcon, RecyclerView episodeList, ImageView shareIcon,
      ScrollView scrollContainer, TextView titleText, TextView factoryText, TextView subtitleText,
      TextView descText, TextView ratingText, TextView yearText, TextView castText,
      TextView genreText, TextView updateText, TextView countText, TextView durationText,
      VideoPlayer videoPlayer, View guidelineTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.loadingInclude = loadingInclude;
    // Runs right after the include is assigned, so the child binding is linked to this parent
    // before any rebind.
    setContainedBinding(this.loadingInclude);
    this.coverImage = coverImage;
    this.backgroundImage = backgroundImage;
    this.playIcon = playIcon;
    this.actorContainer = actorContainer;
    this.infoContainer = infoContainer;
    this.tagContainer = tagContainer;
    this.favoriteContainer = favoriteContainer;
    this.pageLoading = pageLoading;
    this.favoriteIcon = favoriteIcon;
    this.episodeList = episodeList;
    this.shareIcon = shareIcon;
    this.scrollContainer = scrollContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descText = descText;
    this.ratingText = ratingText;
    this.yearText = yearText;
    this.castText = castText;
    this.genreText = genreText;
    this.updateText = updateText;
    this.countText = countText;
    this.durationText = durationText;
    this.videoPlayer = videoPlayer;
  }

  /**
   * ActivityMovieRoomBindingImpl implements this. It stores the state, ORs in dirty bit 0x2,
   * notifies property id 8 and requests a rebind.
   */
  public abstract void setViewState(@Nullable LoadState2 viewState);
}
