// Stand-in for NCalendar (com.necer, the project's fork): calendar callback, a Java interface so Kotlin can pass a lambda.
package com.necer.listener;

import com.necer.entity.NDate;

public interface OnWeekSelectListener {
    void onWeekSelect(NDate date, boolean isClick);
}
