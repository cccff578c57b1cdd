/*
 * Waits 300 ms, ticking every 100 ms without doing anything, then passes the text of editable to
 * callback once.
 */
package app.sheets.inputlisteners

import android.os.CountDownTimer
import android.text.Editable

internal class DebounceTimer(
    private val callback: ((value: String) -> Unit)? = null,
    private val editable: Editable?
) : CountDownTimer(300, 100) {

    override fun onFinish() {
        // A null editable is passed on as the string "null", since Kotlin's toString on null gives
        // that text.
        callback?.invoke(editable.toString())
    }

    override fun onTick(millisUntilFinished: Long) {}
}
