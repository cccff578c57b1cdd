package app.login.listeners

import android.widget.CompoundButton
import app.store.SettingStore

/** Keeps the login sheet's agreement box in the "read_agreement" setting it is restored from. */
object AgreementCheckListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        SettingStore.prefs.putBoolean("read_agreement", isChecked)
    }
}

/** The register sheet's agreement box, kept in the same "read_agreement" setting. */
object RegisterCheckListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        SettingStore.prefs.putBoolean("read_agreement", isChecked)
    }
}
