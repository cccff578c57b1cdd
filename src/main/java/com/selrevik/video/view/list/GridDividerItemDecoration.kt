/*
 * Item decoration for grid lists. getItemOffsets reserves space to the right of and below each
 * cell, and onDraw paints the dividers into that space. Both read the cell's column from the
 * GridLayoutManager span index to decide whether the last column gets a right divider.
 */
package com.selrevik.video.view.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws dividers between the cells of a grid: [horizontalDivider] below each cell and
 * [verticalDivider] after each cell but the last of its row. [includeEdge] also draws them along
 * the outer edges. [orientation] is the grid's (1 = vertical).
 */
class GridDividerItemDecoration(
    private val context: Context,
    private val includeEdge: Boolean,
    private val orientation: Int = 1,
) : RecyclerView.ItemDecoration() {
    var horizontalDivider: Drawable? = null
    var verticalDivider: Drawable? = null

    /**
     * Any layout manager that is not a GridLayoutManager counts as a single column.
     */
    private fun spanCount(parent: RecyclerView) = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spans = spanCount(parent)
        // Without grid layout params, every cell is treated as column 0.
        val column = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex ?: 0
        val lastColumn = column == spans - 1
        // Offsets only the right and bottom edges. With 3 spans, column 2 gets no right offset
        // unless includeEdge is set, while every cell gets room below it for the horizontal
        // divider.
        outRect.set(0, 0, if (!lastColumn || includeEdge) verticalDivider?.intrinsicWidth ?: 0 else 0, horizontalDivider?.intrinsicHeight ?: 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            horizontalDivider?.let {
                // Drawn at least 1 px thick even when the drawable reports no intrinsic size.
                val h = it.intrinsicHeight.coerceAtLeast(1)
                it.setBounds(child.left, child.bottom, child.right, child.bottom + h)
                it.draw(c)
            }
            verticalDivider?.let {
                val column = (child.layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex ?: 0
                // Skips only the right line of the last column, and only when includeEdge is off.
                if (column == spanCount(parent) - 1 && !includeEdge) return@let
                val w = it.intrinsicWidth.coerceAtLeast(1)
                it.setBounds(child.right, child.top, child.right + w, child.bottom)
                it.draw(c)
            }
        }
    }
}
