/*
 * A typed holder for a layout, keeping twelve ConstraintLayout sections, a divider view and a name
 * TextView as public final fields. The constructor receives every mapped view of the layout in the
 * subclass's cast order and assigns a subset, each under a field name that differs from its
 * parameter name.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentProfileBinding extends ViewDataBinding {

  /**
   * Filled from the cCenter argument.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout userLayout;

  @NonNull
  public final ConstraintLayout favoriteLayout;

  @NonNull
  public final ConstraintLayout historyLayout;

  @NonNull
  public final ConstraintLayout downloadLayout;

  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final ConstraintLayout feedbackLayout;

  /**
   * Filled from the llSetting argument.
   */
  @NonNull
  public final ConstraintLayout aboutLayout;

  /**
   * Filled from the cViper argument.
   */
  @NonNull
  public final ConstraintLayout shareLayout;

  /**
   * Filled from the cLogout argument.
   */
  @NonNull
  public final ConstraintLayout cacheLayout;

  /**
   * Filled from the cOpenVip argument.
   */
  @NonNull
  public final ConstraintLayout logoutLayout;

  /**
   * Filled from the vLine2 argument.
   */
  @NonNull
  public final View dividerView;

  /**
   * Filled from the tvName argument.
   */
  @NonNull
  public final TextView nameText;

  /**
   * Field names do not follow parameter names, so use the assignments below, not the parameter
   * name, to tell which view a field holds. Most parameters share a type, so a swapped argument
   * still compiles.
   */
  public FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cCenter, LinearLayout llContent, ConstraintLayout cUser,
      ConstraintLayout cCollect, ConstraintLayout cHistory, ConstraintLayout cLocal,
      ConstraintLayout cVip, ConstraintLayout cSetting, ConstraintLayout cFeedback,
      ConstraintLayout llSetting, ConstraintLayout cViper, ConstraintLayout cLogout,
      ConstraintLayout cOpenVip,
      ImageView ivAvtar, ImageView ivCacheRight, ImageView ivCLogo, ImageView ivCollectRight,
      ImageView ivCollectRightMine, ImageView ivCustomer, ImageView ivFeedLogo,
      ImageView ivFeedRight, ImageView ivHisLogo, ImageView ivHistRight, ImageView ivHistRightMine,
      ImageView ivLocRight, ImageView ivLocal, ImageView ivLogout, TextView ivSetR,
      ImageView ivLogoutRight, ImageView ivSetLogo, ImageView ivSetRight, ImageView ivShareLogo,
      ImageView ivShareRight, ImageView ivVLogo, ImageView ivVipRight, ImageView ivVipRightMine,
      ImageView ivOpenVip, ImageView ivOpenVipRight,
      View view6, View view7, View view8, View view9, View view10, View vLine2,
      ScrollView scrollView, View vLine3, TextView tvName, TextView tvFbTitle, TextView tvMore,
      TextView tvMore2, TextView tvOpenVip, TextView tvShareText, TextView tvShareText2,
      TextView tvUser, TextView tvCollect, TextView tvHistory, TextView tvLocal,
      TextView tvSetting, TextView tvFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = cCenter;
    this.userLayout = cUser;
    this.favoriteLayout = cCollect;
    this.historyLayout = cHistory;
    this.downloadLayout = cLocal;
    this.vipLayout = cVip;
    this.settingsLayout = cSetting;
    this.feedbackLayout = cFeedback;
    this.aboutLayout = llSetting;
    this.shareLayout = cViper;
    this.cacheLayout = cLogout;
    this.logoutLayout = cOpenVip;
    this.dividerView = vLine2;
    this.nameText = tvName;
  }
}
