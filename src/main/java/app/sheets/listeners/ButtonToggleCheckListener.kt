/*
 * Turns check events into a single selection. The changed button's child index is compared with
 * sheetGroup.b_3. If it differs and the button was checked, the index is written to b_3, passed to
 * a when that is set, and the entry of f at the old index is unchecked.
 */
package app.sheets.listeners

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.maxkeppeler.sheets.core.views.SheetButtonToggleGroup

internal class ButtonToggleCheckListener(
    private val buttonGroup: MaterialButtonToggleGroup,
    private val sheetGroup: SheetButtonToggleGroup,
) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(
        group: MaterialButtonToggleGroup,
        checkedId: Int,
        isChecked: Boolean,
    ) {
        val checkedIndex = group.indexOfChild(buttonGroup.findViewById<MaterialButton>(checkedId))
        val oldIndex = sheetGroup.b_3
        // Example: with b_3 at 1, checking index 2 stores 2, calls a(2) and unchecks f[1].
        // Unchecking index 1 instead re-checks f[1].
        if (oldIndex != checkedIndex && isChecked) {
            sheetGroup.b_3 = checkedIndex
            sheetGroup.a?.invoke(checkedIndex)
            sheetGroup.f[oldIndex].isChecked = false
        } else {
            // Keep the previously selected button checked
            sheetGroup.f[oldIndex].isChecked = true
        }
    }
}
