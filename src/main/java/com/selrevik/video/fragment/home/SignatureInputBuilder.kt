/*
 * Configures the signature text field: required, up to six lines, labelled from a resource and
 * checked by SignatureValidator.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.R
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.maxkeppeler.sheets.input.ValidationResult
import input.TextInputConfig
import util.toHtmlSpanned

/** Builder that populates the signature [TextInputConfig]. */
class SignatureInputBuilder(
    private val item: ProfileEditItem,
    private val edit: ProfileEdit,
) : (TextInputConfig) -> Unit {

    override fun invoke(textInputConfig: TextInputConfig) {
        textInputConfig.required()
        // The stored content is HTML-converted text, so it becomes a Spanned and then plain text
        // before it is shown for editing.
        textInputConfig.defaultValue(item.content.toHtmlSpanned().toString())
        textInputConfig.endIconMode(2)
        textInputConfig.maxLines(6)
        textInputConfig.label(edit.getString(R.string.user_signature))
        val validationText = edit.getString(R.string.sinature_validate)
        // Passes only at 1 to 100 characters; otherwise validationText is shown.
        textInputConfig.validationListener { ValidationResult(SignatureValidator(it.toString()).valid, validationText) }
    }
}
