// Stand-in for TimePickerDialog (com.jzxiang.pickerview.TimePickerDialog): a DialogFragment with NumberPicker columns for the fields of its Type, kept between min and max; "sure" reports the picked time in milliseconds.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private Builder b = new Builder();
    private final Calendar cal = Calendar.getInstance();
    private long min, max;
    private NumberPicker year, month, day, hour, minute;

    public static class Builder {
        OnDateSetListener callBack;
        String cancel = "取消", sure = "确定", title = "", yearText = "", monthText = "", dayText = "", hourText = "", minuteText = "";
        long current, min, max;
        Type type = Type.ALL;
        int themeColor = 0xFFE8455C, normalColor = 0xFF999999, selectorColor = 0xFF333333, textSize = 16;
        boolean cyclic = true;

        public Builder setCallBack(OnDateSetListener l) { callBack = l; return this; }
        public Builder setCancelStringId(String s) { cancel = s; return this; }
        public Builder setSureStringId(String s) { sure = s; return this; }
        public Builder setTitleStringId(String s) { title = s; return this; }
        public Builder setYearText(String s) { yearText = s; return this; }
        public Builder setMonthText(String s) { monthText = s; return this; }
        public Builder setDayText(String s) { dayText = s; return this; }
        public Builder setHourText(String s) { hourText = s; return this; }
        public Builder setMinuteText(String s) { minuteText = s; return this; }
        public Builder setCurrentMillseconds(long m) { current = m; return this; }
        public Builder setMinMillseconds(long m) { min = m; return this; }
        public Builder setMaxMillseconds(long m) { max = m; return this; }
        public Builder setType(Type t) { type = t; return this; }
        public Builder setThemeColor(int c) { themeColor = c; return this; }
        public Builder setWheelItemTextNormalColor(int c) { normalColor = c; return this; }
        public Builder setWheelItemTextSelectorColor(int c) { selectorColor = c; return this; }
        public Builder setWheelItemTextSize(int sp) { textSize = sp; return this; }
        public Builder setCyclic(boolean c) { cyclic = c; return this; }

        public TimePickerDialog build() {
            TimePickerDialog d = new TimePickerDialog();
            d.b = this;
            return d;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = requireContext();
        Calendar c = Calendar.getInstance();
        c.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        min = b.min > 0 ? b.min : c.getTimeInMillis();
        c.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        max = b.max > 0 ? Math.max(b.max, min) : Math.max(c.getTimeInMillis(), min);
        cal.setTimeInMillis(clamp(b.current > 0 ? b.current : System.currentTimeMillis()));

        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildView(ctx));
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private View buildView(Context ctx) {
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(ctx);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF2F2F2);
        TextView cancel = text(ctx, b.cancel, b.themeColor);
        TextView title = text(ctx, b.title, 0xFF333333);
        title.setGravity(Gravity.CENTER);
        TextView sure = text(ctx, b.sure, b.themeColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChanged();
                if (b.callBack != null) b.callBack.onDateSet(TimePickerDialog.this, cal.getTimeInMillis());
                dismiss();
            }
        });

        LinearLayout wheels = new LinearLayout(ctx);
        wheels.setGravity(Gravity.CENTER);
        Type t = b.type == null ? Type.ALL : b.type;
        boolean all = t == Type.ALL, ymd = t == Type.YEAR_MONTH_DAY, mdhm = t == Type.MONTH_DAY_HOUR_MIN,
                ym = t == Type.YEAR_MONTH, hm = t == Type.HOURS_MINS;
        int minYear = year(min), maxYear = year(max);
        if (all || ymd || ym || t == Type.YEAR) year = column(ctx, wheels, minYear, maxYear, b.yearText);
        // Month, day, hour and minute wheels always span their whole range whatever min and max
        // are, and a pick outside min..max is pulled back by clamp in onChanged; the library's
        // wheels instead narrow their ranges to what min and max allow.
        if (all || ymd || ym || mdhm) month = column(ctx, wheels, 1, 12, b.monthText);
        if (all || ymd || mdhm) day = column(ctx, wheels, 1, 31, b.dayText);
        if (all || mdhm || hm) hour = column(ctx, wheels, 0, 23, b.hourText);
        if (all || mdhm || hm) minute = column(ctx, wheels, 0, 59, b.minuteText);
        root.addView(wheels);
        show();
        return root;
    }

    private TextView text(Context ctx, String s, int color) {
        TextView tv = new TextView(ctx);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int p = dp(ctx, 12);
        tv.setPadding(p, p, p, p);
        return tv;
    }

    private NumberPicker column(Context ctx, LinearLayout parent, int from, int to, String label) {
        NumberPicker np = new NumberPicker(ctx);
        np.setMinValue(from);
        np.setMaxValue(to);
        np.setWrapSelectorWheel(b.cyclic);
        np.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The wheels take the selected-item color and text size only from Android 10 on, since
        // NumberPicker has no such setters before that; the library draws its own wheels and
        // styles them on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            np.setTextColor(b.selectorColor);
            np.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize, ctx.getResources().getDisplayMetrics()));
        }
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                onChanged();
            }
        });
        parent.addView(np);
        TextView tv = new TextView(ctx);
        tv.setText(label);
        // The unselected-item color only tints the unit labels here; the library applies it to the
        // wheel items other than the selected one.
        tv.setTextColor(b.normalColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.textSize);
        tv.setPadding(dp(ctx, 2), 0, dp(ctx, 8), 0);
        parent.addView(tv);
        return np;
    }

    /** Reads the wheels into the calendar (a day past the month's end becomes its last day), keeps it within min..max and shows it. */
    private void onChanged() {
        int d = day != null ? day.getValue() : cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        if (year != null) cal.set(Calendar.YEAR, year.getValue());
        if (month != null) cal.set(Calendar.MONTH, month.getValue() - 1);
        cal.set(Calendar.DAY_OF_MONTH, Math.min(d, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (hour != null) cal.set(Calendar.HOUR_OF_DAY, hour.getValue());
        if (minute != null) cal.set(Calendar.MINUTE, minute.getValue());
        cal.setTimeInMillis(clamp(cal.getTimeInMillis()));
        show();
    }

    private void show() {
        if (year != null) year.setValue(cal.get(Calendar.YEAR));
        if (month != null) month.setValue(cal.get(Calendar.MONTH) + 1);
        if (day != null) {
            day.setMaxValue(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            day.setValue(cal.get(Calendar.DAY_OF_MONTH));
        }
        if (hour != null) hour.setValue(cal.get(Calendar.HOUR_OF_DAY));
        if (minute != null) minute.setValue(cal.get(Calendar.MINUTE));
    }

    private long clamp(long t) {
        return Math.max(min, Math.min(max, t));
    }

    private static int year(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.get(Calendar.YEAR);
    }

    private static int dp(Context ctx, int v) {
        return (int) (v * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
