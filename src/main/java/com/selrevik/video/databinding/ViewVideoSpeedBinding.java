/*
 * Holds the speed panel's views as public final fields: the root row and six speed labels, from
 * slow through very fast. The class is abstract and its constructor protected, so instances come
 * only from a subclass that passes the views in, in this parameter order.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the playback speed panel: the six speed choices in their row.
 */
public abstract class ViewVideoSpeedBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView speedSlow;

  @NonNull
  public final TextView speedNormal;

  @NonNull
  public final TextView speedUpRate1Point25;

  @NonNull
  public final TextView speedUpRate1Point5;

  @NonNull
  public final TextView speedFast;

  @NonNull
  public final TextView speedVeryFast;

  protected ViewVideoSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView speedSlow, TextView speedNormal,
      TextView speedUpRate1Point25, TextView speedUpRate1Point5, TextView speedFast,
      TextView speedVeryFast) {
    // The component, root view and local field count go to ViewDataBinding, which keeps the
    // binding's own tracking.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.speedSlow = speedSlow;
    this.speedNormal = speedNormal;
    this.speedUpRate1Point25 = speedUpRate1Point25;
    this.speedUpRate1Point5 = speedUpRate1Point5;
    this.speedFast = speedFast;
    this.speedVeryFast = speedVeryFast;
  }
}
