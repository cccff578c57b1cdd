/*
 * One checked-change listener serves two input model types. The constructor records which type it
 * got in kind, and onCheckedChanged casts input back by kind, stores isChecked in its e and then
 * invokes the adapter's c.
 */
package app.sheets.inputlisteners

import android.widget.CompoundButton
import com.maxkeppeler.sheets.input.InputAdapter

internal class BooleanInputListener : CompoundButton.OnCheckedChangeListener {

    /**
     * kind is 0 for h_2 and 1 for c_2; any value other than 0 takes the c_2 branch.
     */
    private var kind: Int = 1
    private var input: Any
    private var adapter: InputAdapter

    constructor(input: a9.c_2, adapter: InputAdapter) {
        kind = 1
        this.input = input
        this.adapter = adapter
    }

    constructor(input: a9.h_2, adapter: InputAdapter) {
        kind = 0
        this.input = input
        this.adapter = adapter
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (this.kind) {
            0 -> {
                val model = (input as a9.h_2)
                val owner = this.adapter
                model.e = isChecked
                owner.c.invoke()
            }
            else -> {//1
                val model = (input as a9.c_2)
                val owner = this.adapter
                model.e = isChecked
                owner.c.invoke()
            }
        }
    }
}
