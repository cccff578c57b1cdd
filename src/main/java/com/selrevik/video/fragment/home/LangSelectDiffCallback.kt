/*
 * DiffUtil rules for FilterLang rows.
 */
package com.selrevik.video.fragment.home

import androidx.recyclerview.widget.DiffUtil
import com.selrevik.video.bean.parcel.FilterLang
import util.isSame

class LangSelectDiffCallback : DiffUtil.ItemCallback<FilterLang>() {
            /**
             * Both checks use isSame, so an item that fails it is treated as removed and
             * reinserted rather than updated in place.
             */
            override fun areItemsTheSame(oldItem: FilterLang, newItem: FilterLang): Boolean = oldItem.isSame(newItem)

            override fun areContentsTheSame(oldItem: FilterLang, newItem: FilterLang): Boolean = oldItem.isSame(newItem)
        }
