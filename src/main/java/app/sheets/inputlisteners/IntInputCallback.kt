/*
 * Stores each received int in the input's e, then invokes the adapter's c, in that order.
 */
package app.sheets.inputlisteners

import com.maxkeppeler.sheets.input.InputAdapter

internal class IntInputCallback(
    val input: a9.b,
    val adapter: InputAdapter
) : (Int) -> Unit {

    override fun invoke(value: Int) {
        val model = this.input
        val owner = this.adapter
        model.e = value
        owner.c.invoke()
    }
}
