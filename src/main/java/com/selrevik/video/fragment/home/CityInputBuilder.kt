/*
 * Configures the single text field of the city sheet: required, one line, prefilled with the
 * item's current content and labelled from a string resource.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.R
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.maxkeppeler.sheets.input.ValidationResult
import input.TextInputConfig

/** Builder that populates the city [TextInputConfig]. */
class CityInputBuilder(
    private val item: ProfileEditItem,
    private val edit: ProfileEdit,
) : (TextInputConfig) -> Unit {

    override fun invoke(textInputConfig: TextInputConfig) {
        textInputConfig.required()
        textInputConfig.defaultValue(item.content)
        textInputConfig.maxLines(1)
        textInputConfig.endIconMode(2)
        textInputConfig.label(edit.getString(R.string.city_now))
        val validationText = edit.getString(R.string.city_validate)
        // City text reuses NicknameValidator's length check, so it passes only at 1 to 30
        // characters; an empty field or 31 characters fails and shows validationText.
        textInputConfig.validationListener { ValidationResult(NicknameValidator(it.toString()).valid, validationText) }
    }
}
