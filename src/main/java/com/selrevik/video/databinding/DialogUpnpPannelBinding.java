/*
 * Binds the dialog_upnp_pannel layout by plain view lookup, with no data binding expressions or
 * dirty flags. inflate creates the tree and passes its root to bind. bind finds sixteen child
 * views by id and throws a single NullPointerException if any is absent. It stores them in final
 * public fields together with the LinearLayout root. Callers reach the views through those fields
 * and the whole tree through getRoot.
 */
package com.selrevik.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrevik.video.R;
import com.selrevik.video.wigets.SlideDetectConstraintLayout;

/**
 * View binding of layout dialog_upnp_pannel (the cast control panel).
 */
public final class DialogUpnpPannelBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, which narrows the ViewBinding return type
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView current;
  @NonNull
  public final TextView ivClose;
  @NonNull
  public final TextView ivCollapse;
  @NonNull
  public final TextView ivForward;
  @NonNull
  public final ImageView ivPlay;
  @NonNull
  public final TextView ivRewind;
  @NonNull
  public final TextView ivVolumeDown;
  @NonNull
  public final TextView ivVolumeUp;
  @NonNull
  public final LinearLayout layoutVolume;
  @NonNull
  public final SeekBar progress;
  @NonNull
  public final SlideDetectConstraintLayout slideLayout;
  @NonNull
  public final TextView total;
  @NonNull
  public final TextView tvDeviceName;
  @NonNull
  public final TextView tvExit;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final ProgressBar volumeProgressbar;

  /**
   * Private so instances exist only through bind, which has already checked every argument for
   * null.
   */
  private DialogUpnpPannelBinding(@NonNull LinearLayout rootView, @NonNull TextView current,
      @NonNull TextView ivClose, @NonNull TextView ivCollapse, @NonNull TextView ivForward,
      @NonNull ImageView ivPlay, @NonNull TextView ivRewind, @NonNull TextView ivVolumeDown,
      @NonNull TextView ivVolumeUp, @NonNull LinearLayout layoutVolume, @NonNull SeekBar progress,
      @NonNull SlideDetectConstraintLayout slideLayout, @NonNull TextView total,
      @NonNull TextView tvDeviceName, @NonNull TextView tvExit, @NonNull TextView tvTitle,
      @NonNull ProgressBar volumeProgressbar) {
    this.rootView = rootView;
    this.current = current;
    this.ivClose = ivClose;
    this.ivCollapse = ivCollapse;
    this.ivForward = ivForward;
    this.ivPlay = ivPlay;
    this.ivRewind = ivRewind;
    this.ivVolumeDown = ivVolumeDown;
    this.ivVolumeUp = ivVolumeUp;
    this.layoutVolume = layoutVolume;
    this.progress = progress;
    this.slideLayout = slideLayout;
    this.total = total;
    this.tvDeviceName = tvDeviceName;
    this.tvExit = tvExit;
    this.tvTitle = tvTitle;
    this.volumeProgressbar = volumeProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpnpPannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpnpPannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. With true, LayoutInflater would return the parent
    // rather than the layout root, and bind needs the layout root to cast and search.
    View root = inflater.inflate(R.layout.dialog_upnp_pannel, parent, false);
    // Adding the root here gives the same attach effect. The parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the returned object always wraps the freshly inflated
    // root.
    return bind(root);
  }

  @NonNull
  public static DialogUpnpPannelBinding bind(@NonNull View rootView) {
    // findChildViewById searches the descendants of rootView, not rootView itself. Each local's
    // declared type is taken as given, so a view of another class fails here with a
    // ClassCastException.
    TextView current = ViewBindings.findChildViewById(rootView, R.id.current);
    TextView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
    TextView ivCollapse = ViewBindings.findChildViewById(rootView, R.id.ivCollapse);
    TextView ivForward = ViewBindings.findChildViewById(rootView, R.id.ivForward);
    ImageView ivPlay = ViewBindings.findChildViewById(rootView, R.id.ivPlay);
    TextView ivRewind = ViewBindings.findChildViewById(rootView, R.id.ivRewind);
    TextView ivVolumeDown = ViewBindings.findChildViewById(rootView, R.id.ivVolumeDown);
    TextView ivVolumeUp = ViewBindings.findChildViewById(rootView, R.id.ivVolumeUp);
    LinearLayout layoutVolume = ViewBindings.findChildViewById(rootView, R.id.layoutVolume);
    SeekBar progress = ViewBindings.findChildViewById(rootView, R.id.progress);
    SlideDetectConstraintLayout slideLayout = ViewBindings.findChildViewById(rootView, R.id.slideLayout);
    TextView total = ViewBindings.findChildViewById(rootView, R.id.total);
    TextView tvDeviceName = ViewBindings.findChildViewById(rootView, R.id.tvDeviceName);
    TextView tvExit = ViewBindings.findChildViewById(rootView, R.id.tvExit);
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
    ProgressBar volumeProgressbar = ViewBindings.findChildViewById(rootView, R.id.volumeProgressbar);
    // All sixteen lookups run before one combined check, so the exception names the layout but not
    // which view was missing.
    if (current == null || ivClose == null || ivCollapse == null || ivForward == null
        || ivPlay == null || ivRewind == null || ivVolumeDown == null || ivVolumeUp == null
        || layoutVolume == null || progress == null || slideLayout == null || total == null
        || tvDeviceName == null || tvExit == null || tvTitle == null || volumeProgressbar == null) {
      throw new NullPointerException("Missing required view in dialog_upnp_pannel");
    }
    // The root is cast to LinearLayout, so binding a tree whose root has another type throws a
    // ClassCastException after the null check passes.
    return new DialogUpnpPannelBinding((LinearLayout) rootView, current, ivClose, ivCollapse,
        ivForward, ivPlay, ivRewind, ivVolumeDown, ivVolumeUp, layoutVolume, progress,
        slideLayout, total, tvDeviceName, tvExit, tvTitle, volumeProgressbar);
  }
}
