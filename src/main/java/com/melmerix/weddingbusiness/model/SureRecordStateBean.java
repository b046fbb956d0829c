package com.melmerix.weddingbusiness.model;

/**
 * Progress of one party (酒店/婚庆/婚纱) of a confirmation record; state 1 to 5.
 */
public class SureRecordStateBean {
    private String identify;
    private int state;

    public SureRecordStateBean(String identify, int state) {
        this.identify = identify;
        this.state = state;
    }

    public String getIdentify() {
        return identify;
    }

    public int getState() {
        return state;
    }
}
