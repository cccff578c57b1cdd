/*
 * Fills the required sex field of the list input with three labelled options taken from string
 * resources.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.R
import input.ListInputConfig

/** Builder that fills every selectable option into the sex [ListInputConfig]. */
class SexOptionsBuilder(private val edit: ProfileEdit) : (ListInputConfig) -> Unit {

    override fun invoke(listInputConfig: ListInputConfig) {
        listInputConfig.required()
        listInputConfig.label(edit.getString(R.string.select_sex))
        // List position is the choice index: 0 secret, 1 male, 2 female, so reordering changes
        // which index each label yields.
        listInputConfig.options(
            mutableListOf(
                edit.getString(R.string.sex_secret),
                edit.getString(R.string.male),
                edit.getString(R.string.female),
            ),
        )
    }
}
