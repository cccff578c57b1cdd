package listeners

import android.view.View
import app.search.nav.BrowserLauncher
import common.AppSettings

/** The settings screen's about row: the contact page of the global config, as the profile tab opens it. */
class SettingStaticClickListener private constructor() : View.OnClickListener {
    override fun onClick(v: View) {
        AppSettings.globalConfigResponse?.configs?.let { BrowserLauncher.open(v.context, it.contact) }
    }

    companion object {
        @JvmField
        val INSTANCE = SettingStaticClickListener()
    }
}
