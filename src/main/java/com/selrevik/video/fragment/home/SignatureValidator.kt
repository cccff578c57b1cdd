/*
 * Counts length in UTF-16 chars with inclusive bounds, so "" fails, 100 chars pass and 101 fail.
 */
package com.selrevik.video.fragment.home

import app.sheets.inputlisteners.ValidationResult

/** Accepts input of 1 to 100 characters. */
object SignatureValidator : (String) -> ValidationResult {
    override fun invoke(input: String): ValidationResult {
        val length = input.length
        val ok = length in 1..100
        return ValidationResult(ok)
    }
}
