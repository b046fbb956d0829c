// Stand-in for NCalendar (com.necer, the project's fork): decides how a day cell looks; days in the
// background list get a coloured square or circle.
package com.necer.painter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.necer.utils.Util;

import org.joda.time.LocalDate;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CustomCalendarPainter {
    public enum BgType {
        Square, Circular
    }

    private static final int MARK = 0xFFFFB74D, SELECT = 0xFF2979FF, SELECT_FILL = 0x332979FF, TEXT = 0xFF333333;
    private final Context context;
    private final BgType bgType;
    private final Set<LocalDate> backgrounds = new HashSet<>();

    public CustomCalendarPainter(Context context, BgType bgType) {
        this.context = context;
        this.bgType = bgType;
    }

    /** Dates as text ("yyyy-M-d", "yyyy-MM-dd", optionally with a time); they replace the earlier list. */
    public void setBackgroundList(List<String> list) {
        backgrounds.clear();
        if (list != null) for (String s : list) {
            LocalDate d = Util.parse(s);
            if (d != null) backgrounds.add(d);
        }
    }

    public boolean hasBackground(LocalDate date) {
        return backgrounds.contains(date);
    }

    /** Styles a day cell; date is null for a cell outside the shown month. */
    public void paint(TextView cell, LocalDate date, boolean selected, boolean today) {
        cell.setText(date == null ? "" : String.valueOf(date.getDayOfMonth()));
        cell.setTextColor(today ? SELECT : TEXT);
        cell.setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
        boolean marked = date != null && hasBackground(date);
        if (date == null || (!marked && !selected)) {
            cell.setBackground(null);
            return;
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(bgType == BgType.Circular ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        bg.setColor(marked ? MARK : SELECT_FILL);
        if (selected) bg.setStroke(Math.round(2 * context.getResources().getDisplayMetrics().density), SELECT);
        else bg.setStroke(0, Color.TRANSPARENT);
        cell.setBackground(bg);
    }
}
