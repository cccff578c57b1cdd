/*
 * Scrolls the sheet group horizontally toward the button whose check changed, whether it was
 * checked or unchecked. The x target is the total width of the entries of f before that button's
 * index, minus one and a half times the width of the entry just before it.
 */
package app.sheets.listeners

import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.maxkeppeler.sheets.core.views.SheetButtonToggleGroup

internal class ToggleScrollListener(
    private val sheetGroup: SheetButtonToggleGroup,
) : MaterialButtonToggleGroup.OnButtonCheckedListener {
    override fun onButtonChecked(
        group: MaterialButtonToggleGroup,
        checkedId: Int,
        isChecked: Boolean,
    ) {
        val checkedIndex = sheetGroup.indexOfChild(sheetGroup.findViewById<MaterialButton>(checkedId))
        val leadingButtons = sheetGroup.f.subList(0, checkedIndex)
        val lastButtonWidth = leadingButtons.lastOrNull()?.width ?: 0
        val precedingButtonsWidth = leadingButtons.sumOf { it.width }
        // Example: index 3 with widths of 100 each gives 300 − 150 = 150, while index 0 gives an
        // empty list and x 0.
        val targetScrollPosition = precedingButtonsWidth - lastButtonWidth * 1.5
        sheetGroup.smoothScrollTo(targetScrollPosition.toInt(), 0)
    }
}
