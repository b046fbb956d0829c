// Stand-in for NCalendar (com.necer, the project's fork): month calendar, one page per month from
// 1901-01 (page 0), weeks starting on Sunday, six rows of days.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.necer.entity.NDate;
import com.necer.listener.OnMonthSelectListener;

import org.joda.time.LocalDate;

public class MonthCalendar extends BaseCalendar {
    private OnMonthSelectListener onMonthSelectListener;

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMonthSelectListener(OnMonthSelectListener listener) {
        this.onMonthSelectListener = listener;
    }

    @Override
    protected int pageOf(LocalDate date) {
        return (date.getYear() - START.getYear()) * 12 + date.getMonthOfYear() - 1;
    }

    private static LocalDate firstOf(int page) {
        return START.plusMonths(page);
    }

    @Override
    protected LocalDate[] datesOf(int page) {
        LocalDate first = firstOf(page);
        int offset = first.getDayOfWeek() % 7; // Sunday first
        int days = first.dayOfMonth().getMaximumValue();
        LocalDate[] dates = new LocalDate[42];
        for (int d = 0; d < days; d++) dates[offset + d] = first.plusDays(d);
        return dates;
    }

    /** Same day of the month, or the month's last day. */
    @Override
    protected LocalDate dateOnPage(int page, LocalDate from) {
        LocalDate first = firstOf(page);
        return first.withDayOfMonth(Math.min(from.getDayOfMonth(), first.dayOfMonth().getMaximumValue()));
    }

    @Override
    protected void onSelected(NDate date, boolean isClick) {
        if (onMonthSelectListener != null) onMonthSelectListener.onMonthSelect(date, isClick);
    }
}
