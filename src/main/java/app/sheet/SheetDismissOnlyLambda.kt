/*
 * Callable that only dismisses the given sheet, with no other callback.
 */
package app.sheet

import com.maxkeppeler.sheets.core.Sheet

class SheetDismissOnlyLambda(private val sheet: Sheet) : Function0<Unit> {
    override fun invoke() {
        sheet.dismiss()
    }
}
