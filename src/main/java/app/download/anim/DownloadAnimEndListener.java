/*
 * Once an animation ends, sets the download view's a field to 1 and then calls the static
 * ENDownloadView.a with that view.
 */
package app.download.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import moe.codeest.enviews.ENDownloadView;

public class DownloadAnimEndListener extends AnimatorListenerAdapter {

	public final ENDownloadView view;

	public DownloadAnimEndListener(ENDownloadView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		view.a = 1;
		ENDownloadView.a(view);
	}
}
