// Stand-in for NCalendar (com.necer, the project's fork): date helpers.
package com.necer.utils;

import com.necer.entity.Lunar;
import com.necer.entity.NDate;

import org.joda.time.LocalDate;

public class Util {
    public static NDate getNDate(LocalDate localDate) {
        NDate nDate = new NDate();
        nDate.localDate = localDate;
        nDate.lunar = new Lunar();
        return nDate;
    }

    /** Reads the first three numbers of a text such as "2020-3-5" or "2020-03-05 00:00:00"; null if it has none. */
    public static LocalDate parse(String text) {
        if (text == null) return null;
        String[] parts = text.trim().replaceFirst("^[^0-9]+", "").split("[^0-9]+");
        if (parts.length < 3) return null;
        try {
            return new LocalDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
