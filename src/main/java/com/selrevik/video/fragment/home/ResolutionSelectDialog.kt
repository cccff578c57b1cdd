/*
 * Bottom selection dialog over resolution strings, reporting through ResolutionSelectListener.
 */
package com.selrevik.video.fragment.home

import androidx.fragment.app.FragmentActivity
import com.selrevik.video.view.dialog.BottomSelectDialog
import episode.ResolutionSelectListener

class ResolutionSelectDialog(context: FragmentActivity,title: String, data: List<String>,index: Int,callback: ResolutionSelectDiffCallback,listener: ResolutionSelectListener) : BottomSelectDialog<String>(context,title,data,index,false,callback,listener) {
        /**
         * The row label is the string itself; position is unused.
         */
        override fun itemLabel(playSource: String,position: Int) = playSource

}
