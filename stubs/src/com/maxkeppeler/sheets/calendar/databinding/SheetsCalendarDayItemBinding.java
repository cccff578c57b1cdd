// Stands for the day-cell binding of the sheets calendar module (com.maxkeppeler.sheets:calendar;
// the served 2.3.1 cannot be linked: its layouts need CalendarView, which is not served): the
// cell's root view.
package com.maxkeppeler.sheets.calendar.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class SheetsCalendarDayItemBinding implements ViewBinding {
  private final View rootView;

  private SheetsCalendarDayItemBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static SheetsCalendarDayItemBinding bind(View rootView) {
    return new SheetsCalendarDayItemBinding(rootView);
  }
}
