/*
 * Exposes the email registration dialog's views as final fields: the inputs accountInput,
 * etPassword and etVcode, an agreement checkbox, a code button, a register button and a message
 * text. It declares no bindable variables, so the dialog reads input and sets text on these views
 * directly. inflate and bind hand this layout's resource id to the library, which returns the
 * concrete subclass.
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
 * Binding of layout dialog_email_register.
 */
public abstract class DialogEmailRegisterBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText accountInput;

  @NonNull
  public final android.widget.CheckBox agreeCheckBox;

  /**
   * A TextView rather than a Button, so taps reach it only through a click listener set on it.
   */
  @NonNull
  public final android.widget.TextView codeButton;

  @NonNull
  public final android.widget.EditText etPassword;

  @NonNull
  public final android.widget.EditText etVcode;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.widget.TextView registerButton;

  /**
   * View arguments arrive in alphabetical order of field name, and the subclass maps each one from
   * its slot in the bindings array.
   */
  protected DialogEmailRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText accountInput, android.widget.CheckBox agreeCheckBox, android.widget.TextView codeButton, android.widget.EditText etPassword, android.widget.EditText etVcode, android.widget.TextView messageText, android.widget.TextView registerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountInput = accountInput;
    this.agreeCheckBox = agreeCheckBox;
    this.codeButton = codeButton;
    this.etPassword = etPassword;
    this.etVcode = etVcode;
    this.messageText = messageText;
    this.registerButton = registerButton;
  }

  @NonNull
  public static DialogEmailRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEmailRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEmailRegisterBinding>inflateInternal(inflater, R.layout.dialog_email_register, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEmailRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the caller places the root.
    return inflate(inflater, null, false);
  }

  public static DialogEmailRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEmailRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding tied to a view inflated from dialog_email_register.
    return (DialogEmailRegisterBinding) bind(component, view, R.layout.dialog_email_register);
  }
}
