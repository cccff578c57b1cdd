package com.selrevik.video.fragment.home

import com.selrevik.video.R
import com.selrevik.video.bean.parcel.ProfileEditItem
import input.TextInputConfig
import util.toHtmlSpanned

/** Builder that populates the signature [TextInputConfig]. */
class SignatureInputBuilder(
    private val item: ProfileEditItem,
    private val edit: ProfileEdit,
) : (TextInputConfig) -> Unit {

    override fun invoke(textInputConfig: TextInputConfig) {
        textInputConfig.required()
        // item.content is parsed as HTML and shown as plain text, so markup is never edited
        // directly.
        textInputConfig.defaultValue(item.content.toHtmlSpanned().toString())
        textInputConfig.mode(2)
        textInputConfig.maxLines(6)
        textInputConfig.label(edit.getString(R.string.user_signature))
        textInputConfig.validationText(edit.getString(R.string.sinature_validate))
        // Accepts 1 to 100 characters over at most six lines.
        textInputConfig.validator(SignatureValidator)
    }
}
