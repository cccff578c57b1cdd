/*
 * Hands each new text to the input's k, then invokes the adapter's c.
 */
package app.sheets.inputlisteners

import com.maxkeppeler.sheets.input.InputAdapter

internal class TextInputCallback(
    val input: a9.e_2,
    val adapter: InputAdapter
) : (String) -> Unit {

    override fun invoke(value: String) {
        val config = this.input
        val owner = this.adapter
        config.k(value)
        owner.c.invoke()
    }
}
