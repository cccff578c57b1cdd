/*
 * Implements ViewBinding with no views and a getRoot that returns null.
 */
package com.selrevik.video.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewImageFrescoBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return null;
  };
}
