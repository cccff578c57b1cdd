/*
 * On every animation frame, copies the animator's current interpolated fraction into the view's C
 * field and calls invalidate so the view redraws with it.
 */
package app.download.anim;

import android.animation.ValueAnimator;

import moe.codeest.enviews.ENDownloadView;

public class DownloadProgressUpdater implements ValueAnimator.AnimatorUpdateListener {

	public final ENDownloadView view;

	public DownloadProgressUpdater(ENDownloadView view) {
		this.view = view;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		view.C = animation.getAnimatedFraction();
		view.invalidate();
	}
}
