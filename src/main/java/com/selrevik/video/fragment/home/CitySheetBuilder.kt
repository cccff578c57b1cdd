/*
 * Builds the city edit sheet by setting its title and button colours, adding one text field
 * configured by CityInputBuilder, and wiring the confirm and cancel buttons. Confirm hands the
 * result Bundle to CityResultHandler. That handler reads the text under key "0" and ignores it
 * when it is missing or empty. Otherwise it writes the text as the area of the current profile and
 * posts the profile.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.ProfileEditItem
import input.TextInputConfig

/** Builder that populates a [InputSheet]'s options. */
class CitySheetBuilder(
    private val edit: ProfileEdit,
    private val item: ProfileEditItem,
) : (InputSheet) -> Unit {

    override fun invoke(inputSheet: InputSheet) {
        inputSheet.title(edit.getString(R.string.modify_city))
        inputSheet.with(
            TextInputConfig(
                textInputBuilder = CityInputBuilder(item, edit),
            ),
        )
        inputSheet.negativeButtonColorRes(R.color.tab_text_normal)
        inputSheet.positiveButtonColorRes(R.color.sheet_secondary)
        inputSheet.onPositive(
            edit.getString(R.string.confirm),
            CityResultHandler(edit),
        )
        inputSheet.onNegative(
            edit.getString(R.string.cancel),
            CityCancelAction,
        )
    }
}
