/*
 * Groups a user id with three price values and a Data value, all held as text with plain getters
 * and setters.
 */
package com.melmerix.weddingbusiness.model;

public class SetPriceBean {


    /**
     * UserId : string
     * MarketPrice : string
     * CooperaPrice : string
     * EarnestPrice : string
     * Data : string
     */

    private String UserId;
    /**
     * Prices are Strings, so this class does no arithmetic or range check; a value such as "12.50"
     * must be parsed before use.
     */
    private String MarketPrice;
    private String CooperaPrice;
    private String EarnestPrice;
    /**
     * Data here is a single String, not a list as in most of the other beans, and it is stored and
     * returned as given.
     */
    private String Data;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(String MarketPrice) {
        this.MarketPrice = MarketPrice;
    }

    public String getCooperaPrice() {
        return CooperaPrice;
    }

    public void setCooperaPrice(String CooperaPrice) {
        this.CooperaPrice = CooperaPrice;
    }

    public String getEarnestPrice() {
        return EarnestPrice;
    }

    public void setEarnestPrice(String EarnestPrice) {
        this.EarnestPrice = EarnestPrice;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }
}
