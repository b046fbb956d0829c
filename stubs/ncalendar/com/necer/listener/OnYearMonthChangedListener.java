// Stand-in for NCalendar (com.necer, the project's fork): calendar callback, a Java interface so Kotlin can pass a lambda.
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

public interface OnYearMonthChangedListener {
    void onYearMonthChanged(BaseCalendar baseCalendar, int year, int month, boolean isClick);
}
