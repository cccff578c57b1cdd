package com.selrevik.video.view.adapter

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.episode.DispatchClickListener
import ui.ClickHandler

/**
 * A list whose rows can be picked in edit mode. Out of edit mode a tap on a row goes to the
 * click listener; in edit mode it ticks the row's box, and the selection listener hears of each
 * change. The selection is kept as row positions.
 */
abstract class MultipleSelect2Adapter : RecyclerView.Adapter<MultipleSelect2Adapter.ItemView>() {

    interface OnItemClickListener {
        fun onItemClick(item: Any?)
    }

    interface OnItemSelectListener {
        fun onItemClick(item: Any?)
    }

    interface SelectionListener {
        fun onSelectionChanged(isAllSelected: Boolean)
        fun onSelectionCleared()
    }

    /** What the row listeners report to: a row tapped out of edit mode, or a box ticked. */
    interface Listener {
        fun onSelected(item: Any?)
        fun onChanged()
    }

    /** A row: [checkBox] shows in edit mode. */
    abstract class ItemView(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun checkBox(): CheckBox
        fun getCheckView(): View = checkBox()
    }

    var multiSelect = false
        private set
    val selected: MutableSet<Int> = LinkedHashSet()
    var selectionListener: SelectionListener? = null
    private var clickListener: OnItemClickListener? = null
    private var longClickListener: OnItemSelectListener? = null

    val listener: Listener? = object : Listener {
        override fun onSelected(item: Any?) {
            clickListener?.onItemClick(item)
        }

        override fun onChanged() {
            selectionListener?.onSelectionChanged(isAllSelected())
        }
    }

    /** The item shown at [position]. */
    abstract fun itemAt(position: Int): Any?

    abstract fun onBindItem(holder: ItemView, position: Int)

    fun setClickListener(listener: OnItemClickListener?) {
        clickListener = listener
    }

    fun setLongClickListener(listener: OnItemSelectListener?) {
        longClickListener = listener
    }

    /** Enters or leaves edit mode; leaving it drops the selection. */
    fun setSelectMode(enabled: Boolean) {
        multiSelect = enabled
        if (!enabled) selected.clear()
        notifyDataSetChanged()
        if (!enabled) selectionListener?.onSelectionCleared()
    }

    fun isAllSelected(): Boolean = itemCount > 0 && selected.size == itemCount

    @get:JvmName("allSelected")
    val isAllSelected: Boolean get() = isAllSelected()

    fun selectAll() {
        selected.clear()
        selected.addAll(0 until itemCount)
        notifyDataSetChanged()
        selectionListener?.onSelectionChanged(isAllSelected())
    }

    fun clearSelection() {
        selected.clear()
        notifyDataSetChanged()
        selectionListener?.onSelectionCleared()
    }

    fun unselectAll() = clearSelection()

    /** The selected items, in list order. */
    protected fun selectedItemsAt(): List<Any?> = selected.filter { it < itemCount }.sorted().map { itemAt(it) }

    override fun onBindViewHolder(holder: ItemView, position: Int) {
        val item = itemAt(position)
        val box = holder.checkBox()
        box.visibility = if (multiSelect) View.VISIBLE else View.GONE
        box.isChecked = position in selected
        box.setOnClickListener(ClickHandler(holder, this, position))
        holder.itemView.setOnClickListener(DispatchClickListener(holder, this, item as Any))
        holder.itemView.setOnLongClickListener {
            val long = longClickListener ?: return@setOnLongClickListener false
            long.onItemClick(item)
            true
        }
        onBindItem(holder, position)
    }
}
