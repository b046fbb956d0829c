// Stand-in for NCalendar (com.necer, the project's fork): a ViewPager of day grids (one page per
// month or week since 1901-01-01); a tap selects a day, paging and jumpDate/toToday move the selection;
// once first shown it reports its selected day (isClick false) to the select listener.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.necer.entity.NDate;
import com.necer.listener.OnDateClickListener;
import com.necer.listener.OnYearMonthChangedListener;
import com.necer.painter.CustomCalendarPainter;
import com.necer.utils.Util;

import org.joda.time.LocalDate;

public abstract class BaseCalendar extends ViewPager {
    protected static final LocalDate START = new LocalDate(1901, 1, 1), END = new LocalDate(2099, 12, 31);
    private final SparseArray<LinearLayout> pages = new SparseArray<>();
    private CustomCalendarPainter calendarPainter;
    private OnYearMonthChangedListener onYearMonthChangedListener;
    private OnDateClickListener onDateClickListener;
    private LocalDate selected = LocalDate.now();
    private int shownYearMonth = yearMonth(selected);
    private boolean reportedFirst;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendarPainter = new CustomCalendarPainter(context, CustomCalendarPainter.BgType.Square);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageOf(END) + 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LinearLayout page = createPage(position);
                pages.put(position, page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                pages.remove(position);
                container.removeView((View) object);
            }
        });
        setCurrentItem(pageOf(selected), false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageOf(selected) != position) select(dateOnPage(position, selected), false, false);
            }
        });
    }

    /** Page number of the page that shows this date. */
    protected abstract int pageOf(LocalDate date);

    /** The days of a page, row by row; null for a cell outside the page's month. */
    protected abstract LocalDate[] datesOf(int page);

    /** The day to select when paging to this page from the given selection. */
    protected abstract LocalDate dateOnPage(int page, LocalDate from);

    protected abstract void onSelected(NDate date, boolean isClick);

    private static int yearMonth(LocalDate d) {
        return d.getYear() * 12 + d.getMonthOfYear();
    }

    private LinearLayout createPage(int position) {
        LocalDate[] dates = datesOf(position);
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < dates.length; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                page.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            final LocalDate date = dates[i];
            TextView cell = new TextView(getContext());
            cell.setId(com.necer.R.id.time);
            cell.setGravity(Gravity.CENTER);
            cell.setTag(date);
            if (date != null) cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(date, true, true);
                }
            });
            row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        paintPage(page);
        return page;
    }

    private void paintPage(LinearLayout page) {
        LocalDate today = LocalDate.now();
        for (int r = 0; r < page.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) page.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                LocalDate date = (LocalDate) cell.getTag();
                calendarPainter.paint(cell, date, date != null && date.equals(selected), today.equals(date));
            }
        }
    }

    private void select(LocalDate date, boolean isClick, boolean fromTap) {
        if (date.isBefore(START)) date = START;
        if (date.isAfter(END)) date = END;
        selected = date;
        if (getCurrentItem() != pageOf(date)) setCurrentItem(pageOf(date), false);
        notifyAllView();
        NDate nDate = Util.getNDate(date);
        if (yearMonth(date) != shownYearMonth) {
            shownYearMonth = yearMonth(date);
            if (onYearMonthChangedListener != null)
                onYearMonthChangedListener.onYearMonthChanged(this, date.getYear(), date.getMonthOfYear(), isClick);
        }
        onSelected(nDate, isClick);
        if (fromTap && onDateClickListener != null) onDateClickListener.onDateClick(nDate);
    }

    /** The selected day. */
    public NDate getSelectDate() {
        return Util.getNDate(selected);
    }

    public void jumpDate(String formatDate) {
        LocalDate date = Util.parse(formatDate);
        if (date != null) select(date, false, false);
    }

    public void toToday() {
        select(LocalDate.now(), false, false);
    }

    /** Repaints the shown pages, e.g. after the painter's background list changed. */
    public void notifyAllView() {
        for (int i = 0; i < pages.size(); i++) paintPage(pages.valueAt(i));
    }

    public CustomCalendarPainter getCalendarPainter() {
        return calendarPainter;
    }

    public void setCalendarPainter(CustomCalendarPainter calendarPainter) {
        this.calendarPainter = calendarPainter;
        notifyAllView();
    }

    public void setOnYearMonthChangeListener(OnYearMonthChangedListener listener) {
        this.onYearMonthChangedListener = listener;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.onDateClickListener = listener;
    }

    /** The first time the calendar is shown, its selected day goes to the select listener. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (reportedFirst) return;
        reportedFirst = true;
        post(new Runnable() {
            @Override
            public void run() {
                onSelected(Util.getNDate(selected), false);
            }
        });
    }

    /** Without an exact height the calendar is 44dp per row of days. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int rows = datesOf(getCurrentItem()).length / 7;
            int height = Math.round(rows * 44 * getResources().getDisplayMetrics().density);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
