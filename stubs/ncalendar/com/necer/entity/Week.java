// Stand-in for NCalendar (com.necer, the project's fork): weekdays with Joda's numbers (Monday = 1).
package com.necer.entity;

public enum Week {
    MONDAY(1, "星期一"), TUESDAY(2, "星期二"), WEDNESDAY(3, "星期三"), THURSDAY(4, "星期四"),
    FRIDAY(5, "星期五"), SATURDAY(6, "星期六"), SUNDAY(7, "星期日");

    private final int value;
    private final String name;

    Week(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int get_value() {
        return value;
    }

    public String get_name() {
        return name;
    }
}
