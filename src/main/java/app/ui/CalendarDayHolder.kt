/*
 * Holds one calendar day cell, binds its layout, and passes this holder's day to the listener on
 * tap.
 */
package app.ui

import android.view.View
import com.maxkeppeler.sheets.calendar.databinding.SheetsCalendarDayItemBinding
import app.calendar.CalendarDay
import app.adapter.BaseViewHolder

class CalendarDayHolder(view: View, listener: Function1<CalendarDay, Unit>) :
    BaseViewHolder(view) {
    val binding =
        SheetsCalendarDayItemBinding.bind(view)

    init {
        view.setOnClickListener(ActionClickListener(listener, this))
    }

    /**
     * Must be set before the cell is tapped, since the click reads it.
     */
    lateinit var day: CalendarDay
}
