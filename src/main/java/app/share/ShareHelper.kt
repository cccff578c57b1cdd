package app.share

import android.app.Activity
import android.content.Intent

/**
 * Shares text through a chooser that returns the picked target (ACTION_PICK_ACTIVITY); the
 * activity's onActivityResult starts it and reports the outcome through [callback].
 */
object ShareHelper {
    /** The request code of the share in progress (-1 when none). */
    var requestCode: Int = -1
        private set

    private var listener: ((Boolean, String?) -> Unit)? = null

    fun shareText(activity: Activity, text: String, requestCode: Int, callback: ((Boolean, String?) -> Unit)? = null) {
        this.requestCode = requestCode
        listener = callback
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        val pick = Intent(Intent.ACTION_PICK_ACTIVITY).putExtra(Intent.EXTRA_INTENT, send)
        activity.startActivityForResult(pick, requestCode)
    }

    fun share(activity: Activity, text: String, requestCode: Int) = shareText(activity, text, requestCode)

    /** The share ended: shared to target, or not; the waiting callback is told once. */
    fun callback(shared: Boolean, target: String?) {
        val l = listener
        listener = null
        requestCode = -1
        l?.invoke(shared, target)
    }
}
