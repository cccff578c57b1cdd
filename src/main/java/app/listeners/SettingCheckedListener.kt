/*
 * Reacts to setting checkboxes on SettingActivity by the type fixed at construction. Type 0 saves
 * the privacy toggle on the IO dispatcher. Type 1 and every other type recompute the decoder mode
 * from the two decoder checkboxes and write the same value to both SettingStore and
 * ExoDecoderSettings.
 */
package app.listeners

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.activity.SettingActivity
import dispatch.AppDispatchers
import app.store.SettingStore
import com.selrevik.video.util.video.ExoDecoderSettings
import kotlinx.coroutines.launch

internal class SettingCheckedListener(
    private val activity: SettingActivity,
    private val type: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val settingActivity = activity
        when (type) {
            0 -> {
                settingActivity.lifecycleScope.launch(AppDispatchers.io) {
                    PrivacyToggleTask(isChecked).run()
                }
            }
            // The mode follows one rule in both decoder branches: cbMediaCodecOnly checked gives
            // 0, otherwise cbPreferSoftware checked gives 2, otherwise 1. This branch uses
            // isChecked in place of cbMediaCodecOnly and reads the other box from the binding.
            1 -> {
                if (isChecked) {
                    SettingStore.setDecoderMode(0)
                    ExoDecoderSettings.setRenderMode(0)
                } else if (settingActivity.binding.cbPreferSoftware.isChecked) {
                    SettingStore.setDecoderMode(2)
                    ExoDecoderSettings.setRenderMode(2)
                } else {
                    SettingStore.setDecoderMode(1)
                    ExoDecoderSettings.setRenderMode(1)
                }
            }
            else -> {
                // Here isChecked stands in for cbPreferSoftware; for example, with
                // cbMediaCodecOnly checked, the result is 0 whatever isChecked is.
                if (settingActivity.binding.cbMediaCodecOnly.isChecked) {
                    SettingStore.setDecoderMode(0)
                    ExoDecoderSettings.setRenderMode(0)
                } else if (isChecked) {
                    SettingStore.setDecoderMode(2)
                    ExoDecoderSettings.setRenderMode(2)
                } else {
                    SettingStore.setDecoderMode(1)
                    ExoDecoderSettings.setRenderMode(1)
                }
            }
        }
    }
}
