/*
 * Debounces edits, so callback runs only after 300 ms pass with no further change. It is then
 * given the text as it stands at that moment.
 */
package app.sheets.inputlisteners

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

internal class DebouncedTextWatcher(
    private var timerRef: Ref.ObjectRef<CountDownTimer>,
    private val callback: ((value: String) -> Unit) ? = null
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        this.timerRef.element?.cancel()
        // Replacing the stored timer after cancelling the old one keeps at most one pending timer
        // per timerRef.
        this.timerRef.element = DebounceTimer(callback, editable).start()
    }
}
