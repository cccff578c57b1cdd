/*
 * Bottom selection dialog over plain resolution strings.
 */
package com.selrevik.video.fragment.home

import androidx.fragment.app.FragmentActivity
import com.selrevik.video.view.dialog.BottomSelectDialog
import app.episode.PlaybackOptionSelectListener

/**
 * Unlike the sibling dialogs, index comes first in this constructor, before context.
 */
class ResolutionPickerDialog(index:Int,context: FragmentActivity, title: String, data: List<String>, callback: ResolutionPickerDiffCallback, listener: PlaybackOptionSelectListener) : BottomSelectDialog<String>(context,title,data, index,false,callback,listener) {
        /**
         * The row label is the string itself.
         */
        override fun itemLabel(playSource: String,position: Int)= playSource

}
