/*
 * Accepts a nickname exactly when its length is from 2 to 10 characters, both bounds inclusive.
 */
package com.selrevik.video.fragment.home

import app.sheets.inputlisteners.ValidationResult

object NicknameValidator2 : Function1<String, ValidationResult> {

    override fun invoke(value: String): ValidationResult {
        return ValidationResult(value.length in 2..10)
    }
}
