/*
 * Click listener whose three mode branches (0, 1 and any other) each make the same call, passing
 * sheetInput to Objects.requireNonNull; neither the view nor the mode has any other effect.
 */
package app.sheets.listeners

import android.view.View
import com.maxkeppeler.sheets.core.views.SheetNumericalInput
import java.util.Objects

internal class NumericalInputClickListener(
    private val sheetInput: SheetNumericalInput,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                Objects.requireNonNull(sheetInput)
            }

            1 -> {
                Objects.requireNonNull(sheetInput)
            }

            else -> {
                Objects.requireNonNull(sheetInput)
            }
        }
    }
}
