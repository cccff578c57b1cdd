package com.selrevik.video.fragment.home

import com.selrevik.video.http.response.Region

/** Cancelling an edit sheet keeps the profile as it was; the sheet closes itself. */
object CityCancelAction : () -> Unit {
    override fun invoke() = Unit
}

object SignatureCancelAction : () -> Unit {
    override fun invoke() = Unit
}

object RegionCancelAction : () -> Unit {
    override fun invoke() = Unit
}

/** Writes the region chosen in the region sheet into the profile being edited. */
class RegionConfirmHandler(private val edit: ProfileEdit) : (Region?) -> Unit {
    override fun invoke(region: Region?) {
        // Nothing chosen leaves the profile unchanged.
        if (region == null) return
        with(ProfileEdit.profileViewModelOf(edit)) {
            userState.currentValue()?.let {
                it.region = region
                userState.post(it.copy())
            }
        }
    }
}
