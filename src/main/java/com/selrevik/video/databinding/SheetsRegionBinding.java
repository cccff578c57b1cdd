/*
 * Gives typed access to the sheets_region layout and its two RecyclerViews: continentList and
 * countryList. The inflate overloads end in inflateInternal with the sheets_region resource id,
 * and bind wraps a view that is already inflated. Both use DataBindingUtil's default component
 * unless one is passed. SheetsRegionBindingImpl finds both lists and passes them in to the
 * constructor.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.R;

/**
 * Binding of layout sheets_region.
 */
public abstract class SheetsRegionBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView continentList;

  /**
   * Supplied independently of continentList, so each list needs its own adapter and layout manager
   * from the caller.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView countryList;

  /**
   * The lists arrive in slot order from the implementation: continentList from slot 1, countryList
   * from slot 2.
   */
  protected SheetsRegionBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView continentList, androidx.recyclerview.widget.RecyclerView countryList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continentList = continentList;
    this.countryList = countryList;
  }

  @NonNull
  public static SheetsRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SheetsRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SheetsRegionBinding>inflateInternal(inflater, R.layout.sheets_region, root, attachToRoot, component);
  }

  @NonNull
  public static SheetsRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view must come from sheets_region, the layout id the overload below names.
   */
  public static SheetsRegionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SheetsRegionBinding bind(@NonNull View view, @Nullable Object component) {
    return (SheetsRegionBinding) bind(component, view, R.layout.sheets_region);
  }
}
