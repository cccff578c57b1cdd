// Stands for the month-header binding of the sheets calendar module (com.maxkeppeler.sheets:calendar;
// the served 2.3.1 cannot be linked: its layouts need CalendarView, which is not served): the
// header row is the week-day legend.
package com.maxkeppeler.sheets.calendar.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

public final class SheetsCalendarHeaderItemBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout legend;

  private SheetsCalendarHeaderItemBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.legend = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SheetsCalendarHeaderItemBinding bind(View rootView) {
    return new SheetsCalendarHeaderItemBinding((LinearLayout) rootView);
  }
}
