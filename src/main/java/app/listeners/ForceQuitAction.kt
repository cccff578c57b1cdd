/*
 * Kills the app's own process on invoke, but only when the update is forced.
 */
package app.listeners

import android.os.Process

class ForceQuitAction(private val isForcedUpdate: Boolean) : Function0<Unit> {
    override fun invoke() {
        if (isForcedUpdate) {
            Process.killProcess(Process.myPid())
        }
    }
}
