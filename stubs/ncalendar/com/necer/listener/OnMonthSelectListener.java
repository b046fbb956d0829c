// Stand-in for NCalendar (com.necer, the project's fork): calendar callback, a Java interface so Kotlin can pass a lambda.
package com.necer.listener;

import com.necer.entity.NDate;

public interface OnMonthSelectListener {
    void onMonthSelect(NDate date, boolean isClick);
}
