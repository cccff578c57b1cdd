package com.selrevik.video.view.filter

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selrevik.video.R

/**
 * The filter screen's condition rows (0 channel, 1 sort, 2 language, 3 region, 4 show type,
 * 5 year), each a scrolling row of options of which one is selected. Tapping an option selects
 * it and tells the condition change listener.
 */
class ResourceFilterHeader(context: Context) : LinearLayout(context) {

    /** An option: its text and its id, or its code for the year row. */
    class FilterItem(val text: String, val id: Int, val code: String, var selected: Boolean) {
        constructor(text: String, id: Int, selected: Boolean) : this(text, id, "", selected)
        constructor(text: String, code: String, selected: Boolean) : this(text, 0, code, selected)
    }

    fun interface ConditionChangeListener {
        fun onConditionChanged(row: Int, item: FilterItem)
    }

    private val items = List(ROWS) { ArrayList<FilterItem>() }
    private val containers = List(ROWS) { LinearLayout(context).apply { orientation = HORIZONTAL } }
    private var listener: ConditionChangeListener? = null

    /** The row views, by row index. */
    val views: List<View> = containers.map { row ->
        HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
            addView(row)
        }
    }

    init {
        orientation = VERTICAL
        views.forEach { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
    }

    fun setConditionChangeListener(listener: ConditionChangeListener?) {
        this.listener = listener
    }

    /** Shows [options] in [row]; the first selected one is the row's selection. */
    fun setOptions(options: List<FilterItem>, row: Int) {
        val list = items[row]
        list.clear()
        list.addAll(options)
        val first = list.indexOfFirst { it.selected }
        list.forEachIndexed { i, item -> item.selected = i == first }
        val container = containers[row]
        container.removeAllViews()
        val padding = (10 * resources.displayMetrics.density).toInt()
        list.forEach { item ->
            container.addView(TextView(context).apply {
                text = item.text
                setPadding(padding, padding / 2, padding, padding / 2)
                setOnClickListener { select(row, item) }
            })
        }
        showSelection(row)
    }

    fun getSelectedItem(row: Int): FilterItem? = items[row].firstOrNull { it.selected }

    private fun select(row: Int, item: FilterItem) {
        if (item.selected) return
        items[row].forEach { it.selected = it === item }
        showSelection(row)
        listener?.onConditionChanged(row, item)
    }

    private fun showSelection(row: Int) {
        val container = containers[row]
        items[row].forEachIndexed { i, item ->
            (container.getChildAt(i) as? TextView)?.apply {
                setTextColor(ContextCompat.getColor(context, if (item.selected) R.color.theme_primary else R.color.text_black))
                typeface = if (item.selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            }
        }
    }

    companion object {
        const val ROWS = 6
    }
}
