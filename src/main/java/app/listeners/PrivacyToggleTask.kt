/*
 * Applies the privacy choice through AppInitializer when run.
 */
package app.listeners

import app.AppInitializer

class PrivacyToggleTask(private val isChecked: Boolean) {

    suspend fun run() {
        AppInitializer.applyPrivacy(isChecked)
    }
}
