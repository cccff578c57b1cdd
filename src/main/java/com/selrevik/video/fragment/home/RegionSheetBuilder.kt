/*
 * Prepares the region picker sheet from the region data held by the profile model: title, button
 * colours, confirm and cancel handlers, the region list and the preselected entry.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.R
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.ui.sheets.RegionSheet

/** Builder that populates a [RegionSheet]'s options. */
class RegionSheetBuilder(
    private val edit: ProfileEdit,
    private val item: ProfileEditItem,
) : (RegionSheet) -> Unit {

    override fun invoke(regionSheet: RegionSheet) {
        regionSheet.negativeButtonColorRes(R.color.tab_text_normal)
        regionSheet.title(edit.getString(R.string.modify_region))
        regionSheet.positiveButtonColorRes(R.color.sheet_secondary)
        regionSheet.onPositive(edit.getString(R.string.confirm), RegionConfirmHandler(edit))

        // The list is shown only when the response succeeded and is non-empty; a null, failed or
        // empty response gives an empty list.
        val regionResponse = ProfileEdit.profileViewModelOf(edit).regions
        val regions = regionResponse?.list
            ?.takeIf { regionResponse.isSucceed && !it.isNullOrEmpty() }
            ?: emptyList()
        regionSheet.regions = regions

        // Searches every group's regions for a name equal to the item's content, without checking
        // isSucceed; no match or no data leaves it null.
        val selectedRegion = ProfileEdit.profileViewModelOf(edit).regions
            ?.list
            ?.flatMap { it.regions.orEmpty() }
            ?.firstOrNull { it.name == item.content }
        regionSheet.selectedRegion = selectedRegion

        regionSheet.onNegative(
            edit.getString(R.string.cancel),
            RegionCancelAction,
        )
    }
}
