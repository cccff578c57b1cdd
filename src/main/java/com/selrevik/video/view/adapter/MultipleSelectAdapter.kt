package com.selrevik.video.view.adapter

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A paged list whose rows can be picked in select (edit) mode. Out of select mode a tap on a row
 * goes to the click listener; in select mode it ticks the row's box and the select listener hears
 * of the change. The selection is kept as row positions.
 */
abstract class MultipleSelectAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    BasePagingAdapter<T, MultipleSelectAdapter.MultipleHolder>(diffCallback) {

    fun interface OnItemClickListener : app.listener.ItemClickListener {
        override fun onItemClick(item: Any?)
    }

    interface OnSelectChangeListener {
        fun onItemSelectChanged(allSelected: Boolean)
        fun onSelectionCleared()
    }

    /** A row: [checkView] shows in select mode. */
    open class MultipleHolder(view: View, val adapter: MultipleSelectAdapter<*>, val checkView: CheckBox) :
        RecyclerView.ViewHolder(view)

    private var mode = false

    val selectMode: Boolean get() = mode

    var isEditable: Boolean
        get() = mode
        set(value) = setSelectMode(value)

    val selectedPositions: MutableSet<Int> = LinkedHashSet()
    val selectedItems: MutableSet<Int> get() = selectedPositions
    val selectedList: MutableSet<Int> get() = selectedPositions

    var selectListener: OnSelectChangeListener? = null
    var selectionListener: OnSelectChangeListener?
        get() = selectListener
        set(value) { selectListener = value }
    var selectionModeListener: OnSelectChangeListener?
        get() = selectListener
        set(value) { selectListener = value }

    @set:JvmName("assignClickListener")
    var clickListener: OnItemClickListener? = null
    val itemClickListener: OnItemClickListener? get() = clickListener

    fun setClickListener(listener: OnItemClickListener?) {
        clickListener = listener
    }

    abstract fun onBindItem(holder: MultipleHolder, item: T?)

    /** Enters or leaves select mode; the rows redraw to show or hide their boxes. */
    fun setSelectMode(enabled: Boolean) {
        mode = enabled
        notifyItemRangeChanged(0, itemCount)
    }

    fun setEditMode(enabled: Boolean) = setSelectMode(enabled)

    fun setSelectionMode(enabled: Boolean) = setSelectMode(enabled)

    fun isAllSelected(): Boolean = itemCount > 0 && selectedPositions.count { it < itemCount } == itemCount

    fun selectAll() {
        selectedPositions.addAll(0 until itemCount)
        notifyItemRangeChanged(0, itemCount)
        selectListener?.onItemSelectChanged(isAllSelected())
    }

    /** The selected items, in list order. */
    fun getSelectedData(): List<T> = selectedPositions.filter { it < itemCount }.sorted().mapNotNull { peek(it) }

    fun selectedItems(): List<T> = getSelectedData()

    fun selectedList(): List<T> = getSelectedData()

    override fun onBindViewHolder(holder: MultipleHolder, position: Int) {
        val item = getItem(position)
        val box = holder.checkView
        box.setOnCheckedChangeListener(null)
        box.visibility = if (mode) View.VISIBLE else View.GONE
        box.isChecked = position in selectedPositions
        box.setOnCheckedChangeListener { _, checked ->
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) {
                if (checked) selectedPositions.add(at) else selectedPositions.remove(at)
                selectListener?.onItemSelectChanged(isAllSelected())
            }
        }
        holder.itemView.setOnClickListener {
            if (mode) box.performClick() else if (item != null) clickListener?.onItemClick(item)
        }
        onBindItem(holder, item)
    }
}
