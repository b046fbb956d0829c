/*
 * Mutable row for one reserved car entry, filled through setters; the number of cars is kept as
 * text like the other fields, so callers parse it themselves if they need a count.
 */
package com.melmerix.weddingbusiness.model;

/**
 * One reserved car row: type, brand and number of cars.
 */
public class AddCarBean {
    private String type;
    private String brand;
    private String num;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
