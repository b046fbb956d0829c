package com.melmerix.weddingbusiness.model;

/**
 * A payment method: its id (sent to the order request) and its shown name.
 */
public class PayTypeBean {
    private String id;
    private String name;

    public PayTypeBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
