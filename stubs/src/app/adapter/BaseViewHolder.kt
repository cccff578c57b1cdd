// Stands for CalendarView's cell container (com.kizitonwose.calendarview.ui.ViewContainer, not
// served) under the name the app's copy of the sheets calendar uses: holds the cell's view.
package app.adapter

import android.view.View

open class BaseViewHolder(val view: View)
