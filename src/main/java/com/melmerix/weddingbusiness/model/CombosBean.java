package com.melmerix.weddingbusiness.model;

/**
 * One wedding package (套餐) of the package list. Label is comma-separated.
 */
public class CombosBean {
    private String Id;
    private String CoverMap;
    private String Name;
    private String PresentPrice;
    private String Label;

    public String getId() {
        return Id;
    }

    public String getCoverMap() {
        return CoverMap;
    }

    public String getName() {
        return Name;
    }

    public String getPresentPrice() {
        return PresentPrice;
    }

    public String getLabel() {
        return Label;
    }
}
