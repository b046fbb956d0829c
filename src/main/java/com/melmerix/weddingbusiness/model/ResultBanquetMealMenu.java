/*
 * Carries one banquet meal entry together with a status: the Message, plus the meal's Id, Name,
 * Price and Menu text.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

public class ResultBanquetMealMenu {

    private ResultCode Message;
    private String Menu;
    private String Id;
    private String Name;
    /**
     * Price is kept as a string, so a caller must parse it before any arithmetic and handle a null
     * or non-numeric value.
     */
    private String Price;

    public  ResultCode getMessage() {
        return Message;
    }

    public void setMessage(ResultCode message) {
        Message = message;
    }

    public String getMenu() {
        return Menu;
    }

    public void setMenu(String menu) {
        Menu = menu;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }



}
