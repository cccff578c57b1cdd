/*
 * Shows hot search words by keyword and passes the tapped word to a shared click callback.
 */
package com.selrevik.video.view.adapter.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.SearchHotWord
import com.selrevik.video.databinding.ItemSearchHotBinding
import com.selrevik.video.util.DefaultDiffCallback

/**
 * The hot search words; a tap calls [itemClickListener].
 */
class SearchHotAdapter : ListAdapter<SearchHotWord, SearchHotAdapter.ViewHolder>(DefaultDiffCallback<SearchHotWord>()) {

    var itemClickListener: ((SearchHotWord) -> Unit)? = null

    /**
     * Another name for itemClickListener: both read and write the same callback.
     */
    var onHotWordClick: ((SearchHotWord) -> Unit)?
        get() = itemClickListener
        set(value) {
            itemClickListener = value
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemSearchHotBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val word = getItem(position)
        holder.binding.word.text = word.keyword
        // The listener is set again on each bind, so a reused row reports its current word.
        holder.binding.root.setOnClickListener { itemClickListener?.invoke(word) }
    }

    class ViewHolder(val binding: ItemSearchHotBinding) : RecyclerView.ViewHolder(binding.root)
}
