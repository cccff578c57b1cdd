/*
 * The default values describe a passing check with no error text.
 */
package app.sheets.inputlisteners

data class ValidationResult(
    val valid: Boolean = true,
    val errorText: String? = null
)
