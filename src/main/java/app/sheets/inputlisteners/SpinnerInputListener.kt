/*
 * Handles spinner selections: it recolours the selected item's text, then either stores the
 * position or swallows the event. The binding's g tag acts as a one-shot skip flag.
 */
package app.sheets.inputlisteners

import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.maxkeppeler.sheets.input.InputAdapter
import com.maxkeppeler.sheets.input.R
import com.maxkeppeler.sheets.input.databinding.SheetsInputSpinnerItemBinding

internal class SpinnerInputListener(
    val adapter: InputAdapter,
    val binding: SheetsInputSpinnerItemBinding,
    val input: b9.a_2
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        ((parent?.getChildAt(0) as ConstraintLayout).getViewById(R.id.text) as TextView).setTextColor(adapter.f)
        // while the tag is set, one selection is skipped and the tag is cleared
        if (binding.g.tag == true) {
            binding.g.tag = false
        } else {
            // Stores the zero-based position, not the row id, then invokes the adapter's c.
            this.input.e = position
            this.adapter.c.invoke()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
