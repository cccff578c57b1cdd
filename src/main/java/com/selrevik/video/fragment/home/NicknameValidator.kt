/*
 * Counts length in UTF-16 chars with inclusive bounds: "" fails, 30 chars pass, 31 fail.
 */
package com.selrevik.video.fragment.home

import app.sheets.inputlisteners.ValidationResult

/** Accepts input of 1 to 30 characters. */
object NicknameValidator : (String) -> ValidationResult {
    override fun invoke(input: String): ValidationResult {
        val length = input.length
        val ok = length in 1..30
        return ValidationResult(ok)
    }
}
