package com.melmerix.weddingbusiness.model;

/**
 * One step of the wedding-day process: start time, end time and what happens. Also posted as an
 * EventBus event.
 */
public class AddProcessBean {
    private String startTime;
    private String endTime;
    private String des;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
