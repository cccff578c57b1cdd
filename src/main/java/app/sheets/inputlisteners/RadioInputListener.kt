/*
 * On each radio change, writes the checked view id into the input's f and then invokes the
 * adapter's c. The id is -1 when the selection is cleared.
 */
package app.sheets.inputlisteners

import android.widget.RadioGroup
import com.maxkeppeler.sheets.input.InputAdapter

internal class RadioInputListener(
    val input: a9.f_2,
    val adapter: InputAdapter
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val model = this.input
        val owner = this.adapter
        model.f = checkedId
        owner.c.invoke()
    }
}
