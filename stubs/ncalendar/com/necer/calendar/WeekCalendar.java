// Stand-in for NCalendar (com.necer, the project's fork): week calendar, one page (a row of seven
// days, Sunday first) per week since the week of 1901-01-01.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.necer.entity.NDate;
import com.necer.listener.OnWeekSelectListener;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class WeekCalendar extends BaseCalendar {
    private static final LocalDate FIRST_SUNDAY = START.minusDays(START.getDayOfWeek() % 7);
    private OnWeekSelectListener onWeekSelectListener;

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWeekSelectListener(OnWeekSelectListener listener) {
        this.onWeekSelectListener = listener;
    }

    @Override
    protected int pageOf(LocalDate date) {
        return Days.daysBetween(FIRST_SUNDAY, date).getDays() / 7;
    }

    @Override
    protected LocalDate[] datesOf(int page) {
        LocalDate[] dates = new LocalDate[7];
        for (int d = 0; d < 7; d++) dates[d] = FIRST_SUNDAY.plusDays(page * 7 + d);
        return dates;
    }

    /** Same day of the week. */
    @Override
    protected LocalDate dateOnPage(int page, LocalDate from) {
        return FIRST_SUNDAY.plusDays(page * 7 + from.getDayOfWeek() % 7);
    }

    @Override
    protected void onSelected(NDate date, boolean isClick) {
        if (onWeekSelectListener != null) onWeekSelectListener.onWeekSelect(date, isClick);
    }
}
