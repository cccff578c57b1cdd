/*
 * Kills the current process when invoked, and only if the forced-update flag was true.
 */
package app.listeners

import android.os.Process

class ForceQuitOnDismissAction(private val isForcedUpdate: Boolean) : Function0<Unit> {
    override fun invoke() {
        if (isForcedUpdate) {
            Process.killProcess(Process.myPid())
        }
    }
}
