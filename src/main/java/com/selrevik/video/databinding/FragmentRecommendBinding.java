/*
 * A typed holder for a search input, a clear button, empty and loading views, a tab indicator and
 * a page pager, plus a bindable load state that a subclass applies through setViewState.
 */
package com.selrevik.video.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selrevik.video.view.FSTopBar;
import com.selrevik.video.view.PageLoadingView;

import com.selrevik.video.view.LoadState2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FragmentRecommendBinding extends ViewDataBinding {

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final PageLoadingView loadingView;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final ViewPager2 contentPager;

  @Bindable
  public LoadState2 mViewState;

  /**
   * inputSearch fills searchInput, btnClear fills clearButton, layoutEmpty fills emptyContainer,
   * layoutLoading fills loadingView, mIndicator fills tabIndicator and viewPager fills
   * contentPager. No other argument is stored.
   */
  public FragmentRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText inputSearch, ImageView btnSearch, ImageView btnClear,
      LinearLayout layoutEmpty, PageLoadingView layoutLoading, MagicIndicator mIndicator,
      FSTopBar searchBar, View tvEmptyView, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchInput = inputSearch;
    this.clearButton = btnClear;
    this.emptyContainer = layoutEmpty;
    this.loadingView = layoutLoading;
    this.tabIndicator = mIndicator;
    this.contentPager = viewPager;
  }

  public abstract void setViewState(@Nullable LoadState2 viewState);
}
