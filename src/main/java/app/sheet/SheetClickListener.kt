/*
 * Wraps a no-argument function as a click listener that runs it on every click, for any kind
 * value.
 */
package app.sheet

import android.view.View

class SheetClickListener(private val listener: () -> Unit, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            0 -> listener()
            1 -> listener()
            else -> listener()
        }
    }
}
