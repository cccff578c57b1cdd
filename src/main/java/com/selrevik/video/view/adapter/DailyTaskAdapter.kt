/*
 * A paged list of daily tasks whose rows are built in code rather than inflated. Each row is a
 * horizontal LinearLayout, and its holder adds the title, coin and status views to it, so the row
 * and the holder must change together. Binding fills the three texts and gives the row its click
 * listener.
 */
package com.selrevik.video.view.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ActionClickListener
import com.selrevik.video.R
import com.selrevik.video.bean.parcel.DailyTask

/** The daily tasks: title, the coins it gives and whether it is done; a tap calls [onTaskClick]. */
class DailyTaskAdapter : BasePagingAdapter<DailyTask, DailyTaskAdapter.ViewHolder>(DailyTask.diffCallback) {

    var onTaskClick: ((DailyTask) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Sizes are dp turned into pixels by density: at 3.0, the 56 dp minimum height is 168 px
        // and the 16 dp side padding is 48 px.
        val density = parent.resources.displayMetrics.density
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            minimumHeight = (56 * density).toInt()
            setPadding((16 * density).toInt(), (8 * density).toInt(), (16 * density).toInt(), (8 * density).toInt())
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ViewHolder(row)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Paging placeholders come back as null. Such a row is left as it was last bound.
        val task = getItem(position) ?: return
        holder.title.text = task.title
        // For example, a task with coin 10 shows "+10 " followed by the coin string.
        holder.coin.text = "+" + task.coin + " " + holder.itemView.context.getString(R.string.coin)
        // Only status 1 counts as done; any other value shows the to-do text.
        holder.status.text = holder.itemView.context.getString(if (task.status == 1) R.string.daily_task_done else R.string.daily_task_todo)
        holder.itemView.setOnClickListener(ActionClickListener(this, task))
    }

    class ViewHolder(row: LinearLayout) : RecyclerView.ViewHolder(row) {
        /**
         * A width of 0 with weight 1 lets the title take whatever space is left after the coin and
         * status views, which keep their wrapped widths.
         */
        val title = TextView(row.context).also { row.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
        val coin = TextView(row.context).also { row.addView(it) }
        val status = TextView(row.context).also {
            // The 16 dp start margin keeps the status apart from the coin text.
            row.addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginStart = (16 * row.resources.displayMetrics.density).toInt() })
        }
    }
}
