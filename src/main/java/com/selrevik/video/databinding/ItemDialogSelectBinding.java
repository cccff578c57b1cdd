/*
 * Declares the binding type for item_dialog_select. It exposes the btn TextView and holds the
 * isSelected variable in a @Bindable field that the subclass's setter writes and getIsSelected
 * returns. Static inflate and bind helpers pass R.layout.item_dialog_select to the base
 * inflateInternal and bind.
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
 * Binding of layout item_dialog_select.
 */
public abstract class ItemDialogSelectBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btn;

  /**
   * Boxed Boolean, so it stays null until setIsSelected is called; the implementation treats null
   * as false when applying it.
   */
  @Bindable
  protected java.lang.Boolean mIsSelected;

  protected ItemDialogSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn = btn;
  }

  /**
   * Implementations must store the value and mark the binding dirty so that the next binding pass
   * applies it.
   */
  public abstract void setIsSelected(@Nullable java.lang.Boolean isSelected);

  @Nullable
  public java.lang.Boolean getIsSelected() {
    return mIsSelected;
  }

  @NonNull
  public static ItemDialogSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDialogSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDialogSelectBinding>inflateInternal(inflater, R.layout.item_dialog_select, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemDialogSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDialogSelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDialogSelectBinding) bind(component, view, R.layout.item_dialog_select);
  }
}
