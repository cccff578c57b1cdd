package com.selrevik.video.fragment.home

import android.os.Bundle
import com.selrevik.video.bean.parcel.copy

/** Writes the city entered through the input sheet into the profile model. */
class CityResultHandler(private val edit: ProfileEdit) : (Bundle) -> Unit {

    override fun invoke(result: Bundle) {
        // The city is read under key "0"; a missing or empty value leaves the profile unchanged.
        val city = result.getString("0")?.ifEmpty { null }
        if (city != null) {
            with(ProfileEdit.profileViewModelOf(edit)) {
                // With no current user value, nothing is written or posted.
                userState.currentValue()?.let {
                    it.area = city
                    userState.post(it.copy())
                }
            }
        }
    }
}
