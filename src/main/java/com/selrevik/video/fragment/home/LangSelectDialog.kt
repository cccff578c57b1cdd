/*
 * Bottom selection dialog listing FilterLang entries for choosing a language.
 */
package com.selrevik.video.fragment.home

import androidx.fragment.app.FragmentActivity
import com.selrevik.video.bean.parcel.FilterLang
import com.selrevik.video.view.dialog.BottomSelectDialog
import episode.LangSelectListener

class LangSelectDialog(context: FragmentActivity,title: String, data: List<FilterLang>,index: Int,callback: LangSelectDiffCallback,listener: LangSelectListener) : BottomSelectDialog<FilterLang>(context,title,data,index,false,callback,listener) {
        /**
         * Each row is labelled with the language's langName; position is unused.
         */
        override fun itemLabel(playLang: FilterLang,position: Int)= playLang.langName

}
