// Stand-in for NCalendar (com.necer, the project's fork): lunar texts of a day; left empty here.
package com.necer.entity;

import java.io.Serializable;

public class Lunar implements Serializable {
    public String lunarDayStr = "";
    public String lunarMonthStr = "";
    public String lunarDrawStr = "";
}
