/*
 * Gives typed access to the email login dialog's views: an email field, a password field, an
 * agreement checkbox, a login button text view and three other text views. It declares no bindable
 * variables, so the dialog's code reads and writes these views directly. inflate and bind pass
 * this layout's resource id to the library, which builds the concrete subclass.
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
 * Binding of layout dialog_email_login.
 */
public abstract class DialogEmailLoginBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox agreeCheckBox;

  /**
   * Input text is read with getText(), and the binding itself stores no copy of what is typed
   * here.
   */
  @NonNull
  public final android.widget.EditText emailInput;

  @NonNull
  public final android.widget.EditText etPassword;

  @NonNull
  public final android.widget.TextView helpText;

  @NonNull
  public final android.widget.TextView loginButton;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * The seven view arguments follow field names alphabetically, and each must be the matching view
   * from the inflated layout.
   */
  protected DialogEmailLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.CheckBox agreeCheckBox, android.widget.EditText emailInput, android.widget.EditText etPassword, android.widget.TextView helpText, android.widget.TextView loginButton, android.widget.TextView messageText, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeCheckBox = agreeCheckBox;
    this.emailInput = emailInput;
    this.etPassword = etPassword;
    this.helpText = helpText;
    this.loginButton = loginButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogEmailLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEmailLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogEmailLoginBinding>inflateInternal(inflater, R.layout.dialog_email_login, root, attachToRoot, component);
  }

  @NonNull
  public static DialogEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent, ready to be set as a dialog's content.
    return inflate(inflater, null, false);
  }

  public static DialogEmailLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEmailLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view that was inflated from dialog_email_login.
    return (DialogEmailLoginBinding) bind(component, view, R.layout.dialog_email_login);
  }
}
