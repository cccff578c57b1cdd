/*
 * DiffUtil rules for resolution strings in ResolutionSelectDialog.
 */
package com.selrevik.video.fragment.home

import androidx.recyclerview.widget.DiffUtil
import util.isSame

class ResolutionSelectDiffCallback : DiffUtil.ItemCallback<String>() {
            /**
             * Both checks use isSame, so a differing string is a removal plus an insertion.
             */
            override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem.isSame(newItem)

            override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem.isSame(newItem)
        }
