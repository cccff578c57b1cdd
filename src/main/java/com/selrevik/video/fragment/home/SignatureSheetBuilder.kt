/*
 * Builds the signature edit sheet: title, button colours, one text field set up by
 * SignatureInputBuilder, and the confirm and cancel buttons. Confirm passes the result Bundle to
 * SignatureResultHandler. That handler ignores empty text and otherwise converts it with
 * fromHtmlToString. It then writes the result as the current user's signature and posts the user.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.ProfileEditItem
import input.TextInputConfig

/** Builder that populates a [InputSheet]'s options. */
class SignatureSheetBuilder(
    private val edit: ProfileEdit,
    private val item: ProfileEditItem,
) : (InputSheet) -> Unit {

    override fun invoke(inputSheet: InputSheet) {
        inputSheet.title(edit.getString(R.string.modify_sinature))
        inputSheet.with(
            TextInputConfig(
                textInputBuilder = SignatureInputBuilder(item, edit),
            ),
        )
        inputSheet.negativeButtonColorRes(R.color.tab_text_normal)
        inputSheet.positiveButtonColorRes(R.color.sheet_secondary)
        inputSheet.onPositive(
            edit.getString(R.string.confirm),
            SignatureResultHandler(edit),
        )
        inputSheet.onNegative(
            edit.getString(R.string.cancel),
            SignatureCancelAction,
        )
    }
}
