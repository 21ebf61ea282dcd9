/*
 * Callbacks that MonthAdapter fires as the start and end days of a range are chosen or cleared.
 */
package com.gardenor.easyvoyage.view.calendar.picker;

import com.gardenor.easyvoyage.view.calendar.picker.model.CalendarDay;

public interface DayPickerListener {

    void onFirstSelected(CalendarDay day);

    void onFirstRemoved();

    void onLastSelected(CalendarDay day);

    void onLastRemoved();
}
