/*
 * Callable that runs the sheet's z function if it is set, then dismisses the sheet.
 */
package app.sheet

import com.maxkeppeler.sheets.core.Sheet

class SheetDismissLambda(private val sheet: Sheet) : Function0<Unit> {
    override fun invoke() {
        sheet.z?.invoke()
        sheet.dismiss()
    }
}
