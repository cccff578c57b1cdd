// Stands for the year picker adapter of the sheets calendar module (com.maxkeppeler.sheets:calendar)
// under the member names the app's copy calls (c: the pick listener, e: the selected year); the
// served 2.3.1 keeps both private and cannot be linked without CalendarView, which is not served.
package com.maxkeppeler.sheets.calendar

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Year

class YearAdapter(private val years: List<Year>, val c: (Year) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var e: Year? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = years[position].toString()
        holder.itemView.isSelected = years[position] == e
    }

    override fun getItemCount(): Int = years.size
}
