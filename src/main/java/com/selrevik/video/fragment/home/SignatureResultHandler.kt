/*
 * Takes the signature text returned under key "0", converts it with fromHtmlToString and stores it
 * on the profile model's current user before posting that user.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import com.selrevik.video.bean.parcel.copy
import util.fromHtmlToString

/** Writes the signature entered through the input sheet into the profile model. */
class SignatureResultHandler(private val edit: ProfileEdit) : (Bundle) -> Unit {

    override fun invoke(result: Bundle) {
        // A missing or empty result leaves the profile unchanged, and so does a null current user
        // value.
        val signature = result.getString("0")?.ifEmpty { null }
        if (signature != null) {
            with(ProfileEdit.profileViewModelOf(edit)) {
                val signatureText = signature.fromHtmlToString().toString()
                userState.currentValue()?.let {
                    it.signature = signatureText
                    userState.post(it.copy())
                }
            }
        }
    }
}
