/*
 * Wraps the search row in a FrameLayout with a CheckBox at its top end corner. The holder's root
 * and box go to MultipleHolder, which handles the select mode, while onBindItem fills only the
 * title.
 */
package com.selrevik.video.view.adapter.search

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ItemSearchBinding
import com.selrevik.video.view.adapter.MultipleSelectAdapter

/**
 * The series grid of the favourites and history screens: the search row (cover and title) with
 * a box in its corner for select mode.
 */
class SearchListAdapter2(diffCallback: DiffUtil.ItemCallback<Series>) : MultipleSelectAdapter<Series>(diffCallback) {

    /**
     * Keeps the inner binding for onBindItem, while the FrameLayout root is what the list actually
     * lays out.
     */
    class Holder(val binding: ItemSearchBinding, root: FrameLayout, adapter: SearchListAdapter2, box: CheckBox) :
        MultipleHolder(root, adapter, box)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultipleHolder {
        val binding = ItemSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * The wrapper takes the row's place in the list, full width and as tall as its content.
         */
        val root = FrameLayout(parent.context)
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        root.addView(binding.root)
        val box = CheckBox(parent.context)
        /**
         * Added after the row so that it is drawn on top of it.
         */
        root.addView(box, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        return Holder(binding, root, this, box)
    }

    /**
     * A null item clears the title.
     */
    override fun onBindItem(holder: MultipleHolder, item: Series?) {
        (holder as Holder).binding.title.text = item?.showTitle
    }
}
