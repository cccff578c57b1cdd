/*
 * Routes clicks on the home profile page by action code: to the medal page, to the user's own
 * global page, or to a QR scan for login launched through MainActivity's scanLauncher. Both
 * navigation actions need a session.
 */
package app.episode

import android.view.View
import androidx.navigation.fragment.findNavController
import app.search.nav.GlobalUserDirections
import app.search.nav.MedalDirections
import app.store.SessionStore
import com.journeyapps.barcodescanner.ScanOptions
import com.selrevik.video.R
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.home.HomeProfile

class HomeProfileClickListener(
    private val profile: HomeProfile,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // Logged-out users get no navigation and no login prompt.
            0 -> if (SessionStore.isLoggedIn()) {
                profile.findNavController().navigate(MedalDirections(SessionStore.getUserId()))
            }

            1 -> if (SessionStore.isLoggedIn()) {
                // Navigates only when getUserId yields an Int above zero; other types, zero and
                // negative ids are ignored.
                SessionStore.getUserId().let { it as? Int }
                    ?.takeIf { it > 0 }
                    ?.let { profile.findNavController().navigate(GlobalUserDirections(it)) }
            }

            else -> {
                // The cast is unchecked, so a host other than MainActivity throws.
                val activity = profile.requireActivity() as MainActivity
                val prompt = profile.getString(R.string.scan_to_login)
                activity.scanLauncher.launch(ScanOptions().apply {
                    // Only QR codes are scanned; the extras set the prompt text, turn off the beep
                    // and keep the barcode image.
                    setDesiredBarcodeFormats(listOf("QR_CODE"))
                    addExtra("PROMPT_MESSAGE", prompt)
                    addExtra("BEEP_ENABLED", false)
                    addExtra("BARCODE_IMAGE_ENABLED", true)
                })
            }
        }
    }
}
