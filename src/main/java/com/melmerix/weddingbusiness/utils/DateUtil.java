/*
 * Date helpers that format the current time, list month keys around the current month and count
 * the days in a month. getMonths builds its keys with the two private helpers, each of which
 * shifts a Calendar set to now by whole months and formats it as yyyy-MM.
 */
package com.melmerix.weddingbusiness.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateUtil {

    /**
     * 获取当前系统时间
     *
     * @param format 格式化类型
     * @return 按指定格式返回的当前时间字符串
     */
    public static String getCurrentTime(String format) {
        // Builds a new formatter on each call, so no SimpleDateFormat instance is shared between
        // callers.
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
        return formatter.format(new Date());
    }

    // 获取前months个月的具体月份 yyyy-MM
    private static String getLast12Months(int months) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.add rolls the year over, so going back 2 months from January gives November of
        // the year before.
        calendar.add(Calendar.MONTH, -months);
        Date m = calendar.getTime();
        return sdf.format(m);
    }

    // 获取后months个月的具体月份 yyyy-MM
    private static String getNext12Months(int months) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, +months);
        Date m = calendar.getTime();
        return sdf.format(m);
    }

    //近几个月和未来几个月的时间
    public static List<String> getMonths(int passed, int top) {
        List<String> months = new ArrayList<>();
        List<String> beforemonths = new ArrayList<>();
        List<String> aftermonths = new ArrayList<>();
        List<String> singlemonths = new ArrayList<>();

        beforemonths.clear();
        aftermonths.clear();
        singlemonths.clear();
        months.clear();

        // Counts down from passed to 0, giving passed+1 keys that end with the current month,
        // oldest first.
        for (int i = passed; i >= 0; i--) {
            beforemonths.add(getLast12Months(i));
        }

        // Starts at 0, so the current month appears a second time here; top keys are added in all.
        for (int i = 0; i < top; i++) {
            aftermonths.add(getNext12Months(i));
        }

        months.addAll(beforemonths);
        months.addAll(aftermonths);

        // Drops the repeated current month and keeps the order: passed=2 and top=3 give m-2, m-1,
        // m, m, m+1, m+2, which reduces to five keys.
        for (int i = 0; i < months.size(); i++) {
            if (!singlemonths.contains(months.get(i))) {
                singlemonths.add(months.get(i));
            }
        }

        return singlemonths;
    }

    public static int getMonthOfDay(int year, int month) {
        // Gregorian rule: a year divisible by 4 is leap unless it is divisible by 100 but not by
        // 400, so February of 1900 gets 28 days and of 2000 gets 29.
        boolean isLeapYear = (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                return isLeapYear ? 29 : 28;
            default:
                // Any month outside 1..12 returns 0 instead of throwing.
                return 0;
        }
    }
}
