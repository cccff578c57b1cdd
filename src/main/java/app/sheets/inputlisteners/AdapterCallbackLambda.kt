/*
 * Wraps the adapter's c as a no-argument function that calls it on each invoke.
 */
package app.sheets.inputlisteners

import com.maxkeppeler.sheets.input.InputAdapter

internal class AdapterCallbackLambda(val adapter: InputAdapter) : () -> Unit {
    override fun invoke() {
        this.adapter.c.invoke()
    }
}
