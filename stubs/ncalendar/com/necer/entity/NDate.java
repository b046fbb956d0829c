// Stand-in for NCalendar (com.necer, the project's fork): a calendar day.
package com.necer.entity;

import org.joda.time.LocalDate;

import java.io.Serializable;

public class NDate implements Serializable {
    public LocalDate localDate;
    public Lunar lunar;

    @Override
    public String toString() {
        return String.valueOf(localDate);
    }
}
