/*
 * DiffUtil rules for PlaySource rows in the source picker.
 */
package com.selrevik.video.fragment.home

import androidx.recyclerview.widget.DiffUtil
import com.selrevik.video.bean.parcel.PlaySource
import util.isSame

class PlaySourceDiffCallback : DiffUtil.ItemCallback<PlaySource>() {
            /**
             * Identity and contents share the isSame test, so a changed source counts as a removal
             * plus an insertion.
             */
            override fun areItemsTheSame(oldItem: PlaySource, newItem: PlaySource): Boolean = oldItem.isSame(newItem)

            override fun areContentsTheSame(oldItem: PlaySource, newItem: PlaySource): Boolean = oldItem.isSame(newItem)
        }
