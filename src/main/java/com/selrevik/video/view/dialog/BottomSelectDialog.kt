/*
 * Shows a bottom sheet with a title and a list of items, the one at index marked as chosen.
 * Subclasses provide each item's text through itemLabel. ClickHandler takes item clicks and
 * SortClickListener handles the order toggle, both working against this dialog and its adapter.
 * The companion gives sizes for the episode grids.
 */
package com.selrevik.video.view.dialog

import ui.ClickHandler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dialog.listeners.SortClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.video.R
import com.selrevik.video.databinding.DialogSelectListBinding
import com.selrevik.video.databinding.ItemDialogSelectBinding
import android.content.res.Resources
import display.DensityUtil2

/**
 * A bottom sheet listing [data] under [title], the item at [index] marked as chosen. A tap on
 * another item tells [listener]; any tap closes the sheet. With [sortable] the sheet shows an
 * order toggle that reverses the list.
 */
abstract class BottomSelectDialog<T>(
    context: FragmentActivity,
    title: String,
    data: List<T>,
    index: Int,
    sortable: Boolean,
    diffCallback: DiffUtil.ItemCallback<T>,
    var listener: OnItemSelectListener<T>?,
) : BottomSheetDialog(context) {
    /**
     * Inflated with the dialog's context before init, so init can set it as the content view.
     */
    val binding: DialogSelectListBinding = DialogSelectListBinding.inflate(LayoutInflater.from(context))
    /**
     * Starts as the given list; the adapter is filled from it.
     */
    var items: List<T> = data
    /**
     * Fixed at construction. An index outside the list gives null, and then no row is marked.
     */
    val selected: T? = data.getOrNull(index)
    /**
     * 0 shows the ep_select_up label, and any other value shows ep_select_down.
     */
    var sortMode = 0

    /**
     * position is the item's place in the adapter's current list.
     */
    abstract fun itemLabel(item: T, position: Int): String?

    init {
        setContentView(binding.root)
        binding.titleText.text = title
        val adapter = SelectAdapter(diffCallback)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.sortText.isVisible = sortable
        // The toggle gets this dialog, the adapter and the starting mode 0.
        binding.sortText.setOnClickListener(SortClickListener(this, adapter, 0))
        updateSortLabel()
        adapter.submitList(items)
        // A negative index scrolls to the top instead of failing.
        binding.recyclerView.scrollToPosition(index.coerceAtLeast(0))
    }

    fun updateSortLabel() {
        // Call this after changing sortMode, because the label does not update on its own.
        binding.sortText.setText(if (sortMode == 0) R.string.ep_select_up else R.string.ep_select_down)
    }

    fun dismissDialog() = dismiss()

    interface OnItemSelectListener<T> {
        fun onItemSelected(data: T, position: Int)
    }

    class ItemHolder(val binding: ItemDialogSelectBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SelectAdapter(diffCallback: DiffUtil.ItemCallback<T>) : ListAdapter<T, ItemHolder>(diffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemHolder(ItemDialogSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val item = getItem(position)
            holder.binding.btn.text = itemLabel(item, position)
            // Marks rows by equality with the chosen item rather than by position, so the mark
            // follows the item when the list order changes.
            holder.binding.isSelected = item == selected
            // Each bind gives the handler the dialog, the item and its current position.
            holder.binding.root.setOnClickListener(ClickHandler(this@BottomSelectDialog, item as Any, position))
        }
    }

    /**
     * Getters that read the current screen density and width on each access.
     */
    companion object {
        /** Horizontal padding of an episode cell, in pixels. */
        val ITEM_PADDING: Float get() = DensityUtil2.dpToPx(24).toFloat()

        /** Width of one of the 4 columns of the episode grids, in pixels. */
        val SPAN_WIDTH: Float get() = (Resources.getSystem().displayMetrics.widthPixels - DensityUtil2.dpToPx(32)) / 4f
    }
}
