// Stands for the month picker adapter of the sheets calendar module (com.maxkeppeler.sheets:calendar)
// under the member names the app's copy calls (h: the selected month, e: the pick listener); the
// served 2.3.1 keeps both private and cannot be linked without CalendarView, which is not served.
package com.maxkeppeler.sheets.calendar

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Month

class MonthAdapter(val e: (Month) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var h: Month? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val month = Month.of(position + 1)
        (holder.itemView as TextView).text = month.name
        holder.itemView.isSelected = month == h
    }

    override fun getItemCount(): Int = 12
}
