/*
 * Exposes typed handles for the recommend layout: a search box and icon, history, message and
 * story buttons, a loading view, a MagicIndicator, a top bar, a status bar spacer view and a
 * ViewPager2. It also carries one bindable property, mTopBarListener. A subclass writes that
 * property through the abstract setter, and the getter reads it back. Instances come from the two
 * factories, which pass the fragment_home_recommend layout id with the default component to the
 * data binding library.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selrevik.video.R;
import com.selrevik.video.view.FSTopBar;
import com.selrevik.video.view.LoadState2;
import com.selrevik.video.view.PageLoadingView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of layout fragment_home_recommend. The parameter order is the cast order of
 * FragmentHomeRecommendBindingImpl.
 */
public abstract class FragmentHomeRecommendBinding extends ViewDataBinding {
  @NonNull
  public final EditText searchBox;

  @NonNull
  public final AppCompatImageView historyButton;

  @NonNull
  public final AppCompatImageView messageButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView storyButton;

  @NonNull
  public final PageLoadingView loadingView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final FSTopBar fstopbar;

  /**
   * Typed as a plain View, so the layout may use any widget here.
   */
  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  protected LoadState2 mTopBarListener;

  protected FragmentHomeRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText searchBox, AppCompatImageView historyButton, AppCompatImageView messageButton,
      ImageView searchIcon, ImageView storyButton, PageLoadingView loadingView,
      MagicIndicator indicator, FSTopBar fstopbar, View viewStatusBar, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchBox = searchBox;
    this.historyButton = historyButton;
    this.messageButton = messageButton;
    this.searchIcon = searchIcon;
    this.storyButton = storyButton;
    this.loadingView = loadingView;
    this.indicator = indicator;
    this.fstopbar = fstopbar;
    this.viewStatusBar = viewStatusBar;
    this.viewPager = viewPager;
  }

  /**
   * The concrete subclass supplies the body. The getter below returns whatever value it stored.
   */
  public abstract void setTopBarListener(@Nullable LoadState2 topBarListener);

  @Nullable
  public LoadState2 getTopBarListener() {
    return mTopBarListener;
  }

  @NonNull
  public static FragmentHomeRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Unlike the other bindings, no overload takes a component; the default one is always used.
    return ViewDataBinding.<FragmentHomeRecommendBinding>inflateInternal(inflater, R.layout.fragment_home_recommend, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentHomeRecommendBinding bind(@NonNull View view) {
    // The view should come from fragment_home_recommend for the cast to hold.
    return (FragmentHomeRecommendBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home_recommend);
  }
}
