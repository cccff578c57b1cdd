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
        inputSheet.m(edit.getString(R.string.modify_sinature))
        // SignatureResultHandler reads this input back from the result bundle under key "0".
        inputSheet.u(
            TextInputConfig(
                textInputBuilder = SignatureInputBuilder(item, edit),
            ),
        )
        inputSheet.n(R.layout.sheet_header)
        inputSheet.h(R.layout.sheet_footer)
        // SignatureResultHandler is paired with the confirm label and SignatureCancelAction with
        // the cancel label.
        inputSheet.q(
            edit.getString(R.string.confirm),
            SignatureResultHandler(edit),
        )
        inputSheet.k(
            edit.getString(R.string.cancel),
            SignatureCancelAction,
        )
    }
}
