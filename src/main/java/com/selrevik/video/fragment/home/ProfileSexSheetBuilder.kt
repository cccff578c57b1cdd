/*
 * Fills an InputSheet with up to three ProfileSex choices, in the order Other, Male, Female, each
 * added only when its string resource resolves to non-null. The confirm action forwards the chosen
 * value to ProfileEdit.advance, and the cancel action does nothing.
 */
package com.selrevik.video.fragment.home

import com.maxkeppeler.sheets.input.InputSheet
import com.selrevik.video.R
import sheetinput.ListInputConfig

class ProfileSexSheetBuilder(private val edit: ProfileEdit) : Function1<InputSheet, Unit> {

    override fun invoke(sheet: InputSheet) {
        val title = edit.getString(R.string.modify_sex)
        sheet.m(title)
        sheet.u(ListInputConfig { items: MutableList<ListItem> ->
            edit.getString(R.string.other)?.let { items.add(ListItem(title = it, icon = R.drawable.transparent, value = ProfileSex.Other)) }
            edit.getString(R.string.male)?.let { items.add(ListItem(title = it, icon = R.drawable.quiz_blue, value = ProfileSex.Male)) }
            edit.getString(R.string.female)?.let { items.add(ListItem(title = it, icon = R.drawable.quiz_pink, value = ProfileSex.Female)) }
        })
        sheet.n(2114323165)
        sheet.h(2114323171)
        val ok = edit.getString(R.string.confirm)
        sheet.q(ok) { result: Any? ->
            val value = result as? ProfileSex
            // A result that is not a ProfileSex, null included, is advanced as ProfileSex.Other.
            edit.advance(value ?: ProfileSex.Other)
        }
        val cancel = edit.getString(R.string.cancel)
        sheet.k(cancel) {
        }
    }
}
