/*
 * Finishes the splash activity it was built with whenever it is invoked.
 */
package app.listeners

import com.selrevik.video.activity.SplashActivity

class SplashFinishAction(private val activity: SplashActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
