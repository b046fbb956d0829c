/*
 * Holds an order price quote: a status message, market and cooperation prices, an earnest amount,
 * a preferential value, and a list of per-party take entries that each carry an id, a name and a
 * price. Every member is a plain getter or setter with no computation.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class GetOrderPriceBean {

    private MessageBean Message;
    /**
     * MarketPrice, CooperaPrice and Preferential are strings, while EarnestPrice is a double that
     * defaults to 0.0, so these values must be converted before they can be compared or combined.
     */
    private String MarketPrice;
    private String CooperaPrice;
    private double EarnestPrice;
    private String Preferential;
    /**
     * Null until set, and returned as the stored reference; the take prices inside it are strings,
     * so totalling them requires parsing each one.
     */
    private List<DataBean> Data;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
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

    public double getEarnestPrice() {
        return EarnestPrice;
    }

    public void setEarnestPrice(double EarnestPrice) {
        this.EarnestPrice = EarnestPrice;
    }

    public String getPreferential() {
        return Preferential;
    }

    public void setPreferential(String Preferential) {
        this.Preferential = Preferential;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Status part: an int Code that defaults to 0 and free-text Inform.
     */
    public static class MessageBean {

        private int Code;
        private String Inform;

        public int getCode() {
            return Code;
        }

        public void setCode(int Code) {
            this.Code = Code;
        }

        public String getInform() {
            return Inform;
        }

        public void setInform(String Inform) {
            this.Inform = Inform;
        }
    }

    /**
     * One take entry: the party's id, its name and its price, all kept as strings exactly as set.
     */
    public static class DataBean {

        private String TakeFacId;
        private String TakeFacName;
        private String TakePrice;

        public String getTakeFacId() {
            return TakeFacId;
        }

        public void setTakeFacId(String TakeFacId) {
            this.TakeFacId = TakeFacId;
        }

        public String getTakeFacName() {
            return TakeFacName;
        }

        public void setTakeFacName(String TakeFacName) {
            this.TakeFacName = TakeFacName;
        }

        public String getTakePrice() {
            return TakePrice;
        }

        public void setTakePrice(String TakePrice) {
            this.TakePrice = TakePrice;
        }
    }
}
