/*
 * Bundles a search date, a time description and an area id as plain Strings in one mutable event
 * object; nothing is parsed or validated, so the date's format is whatever the sender passes.
 */
package com.melmerix.weddingbusiness.event;

public class SearchScheduleEvent {
    private String searchDate;
    private String timeDes;
    private String areaId;

    /**
     * Arguments run date, time description, area id; all three are Strings, so a swapped pair
     * still compiles and stores the wrong value.
     */
    public SearchScheduleEvent(String searchDate, String timeDes, String areaId) {
        this.searchDate = searchDate;
        this.timeDes = timeDes;
        this.areaId = areaId;
    }

    public String getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }

    public String getTimeDes() {
        return timeDes;
    }

    public void setTimeDes(String timeDes) {
        this.timeDes = timeDes;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
