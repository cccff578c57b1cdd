/*
 * Lists past search words with a diffing ListAdapter. A single isEditing flag, read at bind time,
 * decides whether every row shows its delete mark. The first long press turns the flag on and
 * redraws all rows before passing the word to wordListener.
 */
package com.selrevik.video.view.adapter.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.databinding.ItemSearchHistoryBinding
import com.selrevik.video.util.DefaultDiffCallback

/**
 * The searched keywords. A tap calls [itemClickListener]; a long press enters edit mode (each
 * word then shows its delete mark) and calls [wordListener].
 */
class SearchHistoryAdapter : ListAdapter<String, SearchHistoryAdapter.ViewHolder>(DefaultDiffCallback<String>()) {

    var itemClickListener: ((String) -> Unit)? = null

    /**
     * Its result becomes the long-click result, meaning whether the press was consumed. While it
     * is null, the press is not consumed.
     */
    var wordListener: ((String) -> Boolean)? = null

    /**
     * Read only while binding, so after setting it directly the rows need a redraw to show or hide
     * their marks.
     */
    var isEditing = false

    /**
     * Another name for isEditing.
     */
    var editMode: Boolean
        get() = isEditing
        set(value) {
            isEditing = value
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemSearchHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val word = getItem(position)
        holder.binding.word.text = word
        holder.binding.delete.visibility = if (isEditing) View.VISIBLE else View.GONE
        holder.binding.root.setOnClickListener { itemClickListener?.invoke(word) }
        holder.binding.root.setOnLongClickListener {
            // Only the first long press redraws; later ones leave the rows as they are.
            if (!isEditing) {
                isEditing = true
                notifyDataSetChanged()
            }
            wordListener?.invoke(word) ?: false
        }
    }

    class ViewHolder(val binding: ItemSearchHistoryBinding) : RecyclerView.ViewHolder(binding.root)
}
