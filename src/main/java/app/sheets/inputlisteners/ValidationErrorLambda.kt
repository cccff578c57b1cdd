/*
 * Shows a ValidationResult on the layout. An invalid result sets its errorText as the error, and
 * isErrorEnabled always follows validity.
 */
package app.sheets.inputlisteners

import com.maxkeppeler.sheets.core.views.SheetsTextInputLayout

internal class ValidationErrorLambda(val layout: SheetsTextInputLayout) : (ValidationResult) -> Unit {

    override fun invoke(result: ValidationResult) {
        // A valid result leaves the old error text in place but turns error display off.
        if (!result.valid) {
            this.layout.let { it.error = result.errorText }
        }
        this.layout.let { SheetsTextInputLayout -> SheetsTextInputLayout.isErrorEnabled =  !result.valid}
    }
}
