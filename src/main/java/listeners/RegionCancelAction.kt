package listeners

import android.widget.CompoundButton
import app.store.SettingStore

/** The debug test-host checkbox: stores the switch the API client reads (ViewAnimUtils.isTestMode). */
class RegionCancelAction private constructor() : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        SettingStore.prefs.putBoolean("test_host", isChecked)
    }

    companion object {
        @JvmField
        val INSTANCE = RegionCancelAction()
    }
}
