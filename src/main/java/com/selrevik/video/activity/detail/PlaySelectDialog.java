/*
 * A bottom sheet dialog that stretches its sheet container to full height in show(), and drops its
 * weak context reference in dismiss() so the reference goes away with the dialog.
 */
package com.selrevik.video.activity.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.selrevik.video.util.video.R;

import java.lang.ref.WeakReference;

public class PlaySelectDialog extends BottomSheetDialog {

    /**
     * Held weakly so the dialog does not keep a Context alive. dismiss() clears and nulls it, so
     * code running after a dismiss must check for null.
     */
    public WeakReference<Context> contextRef;

    @Override
    public void dismiss() {
        super.dismiss();
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }


    @Override
    public void show() {
        super.show();
        // Looked up after super.show() so that the dialog's content exists. The cast assumes the
        // container is a FrameLayout.
        FrameLayout bottomSheet = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        // MATCH_PARENT makes the sheet fill its parent's height instead of wrapping its content.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomSheet.setLayoutParams(layoutParams);
        throw null;
    }

    protected PlaySelectDialog() {
        super(null);
    }
}
