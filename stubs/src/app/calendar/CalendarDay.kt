// Stands for CalendarView's day model (com.kizitonwose.calendarview.model.CalendarDay, not served)
// under the name the app's copy of the sheets calendar uses: the date a day cell shows.
package app.calendar

import java.time.LocalDate

data class CalendarDay(val date: LocalDate)
