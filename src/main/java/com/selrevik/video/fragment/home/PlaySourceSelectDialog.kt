/*
 * Bottom selection dialog listing PlaySource entries, with EpisodeSelectListener receiving the
 * pick.
 */
package com.selrevik.video.fragment.home

import androidx.fragment.app.FragmentActivity
import com.selrevik.video.bean.parcel.PlaySource
import com.selrevik.video.view.dialog.BottomSelectDialog
import episode.EpisodeSelectListener

class PlaySourceSelectDialog(context: FragmentActivity,title: String, data: List<PlaySource>,index: Int,callback: PlaySourceDiffCallback,listener: EpisodeSelectListener) : BottomSelectDialog<PlaySource>(context,title,data,index,false,callback,listener) {
        /**
         * Each row shows the source's sourceName; position is unused.
         */
        override fun itemLabel(playSource: PlaySource,position: Int)= playSource.sourceName

}
