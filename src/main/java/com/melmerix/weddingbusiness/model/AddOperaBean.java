package com.melmerix.weddingbusiness.model;

/**
 * One deposit or final-payment row of a banquet booking: amount and date. Rows start as
 * ("", "", ""); the third value is kept but nothing reads it.
 */
public class AddOperaBean {
    private String money;
    private String time;
    private String name;

    public AddOperaBean(String money, String time, String name) {
        this.money = money;
        this.time = time;
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
