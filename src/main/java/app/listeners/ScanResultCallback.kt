/*
 * Handles the barcode scanner's result for MainActivity. The scanned text is parsed as a URI. When
 * it carries code_id, code_market_id and code_device_code, it goes to handleScanLogin as a scan
 * login; otherwise it is opened in a browser. Parse failures are logged with the raw text, and the
 * scan is then dropped.
 */
package app.listeners

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.selrevik.video.activity.MainActivity
import com.journeyapps.barcodescanner.ScanIntentResult
import app.search.nav.BrowserLauncher
import com.tencent.mars.xlog.Log

internal class ScanResultCallback(
    private val activity: MainActivity,
) : ActivityResultCallback<ScanIntentResult> {

    override fun onActivityResult(result: ScanIntentResult) {
        val mainActivity = activity
        val text = result.contents
        // An empty scan result is ignored
        if (text == null || text.isEmpty()) return
        // getQueryParameter throws for non-hierarchical URIs such as a mailto: link, so such scans
        // land in the catch and are only logged.
        try {
            val url = Uri.parse(text)
            val queryCodeId = url.getQueryParameter("code_id")
            val queryMarketId = url.getQueryParameter("code_market_id")
            val queryDeviceCode = url.getQueryParameter("code_device_code")
            if (queryCodeId == null || queryMarketId == null || queryDeviceCode == null) {
                BrowserLauncher.open(mainActivity, url.toString())
            } else {
                mainActivity.handleScanLogin(
                    uri = url,
                    code = queryCodeId,
                    market = queryMarketId,
                    device = queryDeviceCode,
                )
            }
        } catch (e: Exception) {
            Log.printErrStackTrace(
                mainActivity.logTag,
                e,
                "barcode scan parse uri failed : $text."
            )
        }
    }

}
