package com.selrevik.video.fragment.home

import android.os.Bundle
import com.selrevik.video.bean.parcel.copy

/** Writes the gender chosen in the option list into the live profile model. */
class SexResultHandler(private val edit: ProfileEdit) : (Bundle) -> Unit {

    override fun invoke(result: Bundle) {
        with(ProfileEdit.profileViewModelOf(edit)) {
            // A missing "0" entry defaults to 0. With no current user value, nothing is posted.
            val sex = result.getInt("0", 0)
            userState.currentValue()?.let {
                it.sex = sex
                userState.post(it.copy())
            }
        }
    }
}
