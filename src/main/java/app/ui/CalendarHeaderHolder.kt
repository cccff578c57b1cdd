/*
 * Binds a calendar header row view and exposes the legend LinearLayout from that binding.
 */
package app.ui

import android.view.View
import android.widget.LinearLayout
import com.maxkeppeler.sheets.calendar.databinding.SheetsCalendarHeaderItemBinding
import app.adapter.BaseViewHolder

class CalendarHeaderHolder(view: View) :
    BaseViewHolder(view) {
    val legend: LinearLayout =
        SheetsCalendarHeaderItemBinding.bind(view).legend
}
