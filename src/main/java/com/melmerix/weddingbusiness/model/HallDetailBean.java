/*
 * Carries the detail of one banquet booking: customer, ids and names, times, the chosen meal and
 * its price, table count, deposit data, contact people, an image and two payment lists. Every
 * member is a plain getter or setter, so the object holds only what a caller sets; object fields
 * start null and int fields 0. Prices and money at the top level are strings, while amounts in the
 * payment lists are doubles, so a caller comparing them must convert. The nested FinalListBean and
 * EarnestListBean have the same four fields but are separate types, so one list cannot be assigned
 * to the other.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class HallDetailBean {

    private MessageBean Message;
    private String BanquetCustomer;
    private String BanquetId;
    private String BanquetName;
    private String ReserveTime;
    private String Type;
    private String DinnerTime;
    private String MealName;
    /**
     * MealPrice, like EarnestMoney below, is text rather than a number, and nothing in this class
     * parses it.
     */
    private String MealPrice;
    /**
     * TableNumber and EarnestType are ints, so they read 0 when never set. That cannot be told
     * apart from an explicit 0.
     */
    private int TableNumber;
    private int EarnestType;
    private String EarnestMoney;
    private String EarnestTime;
    private String Meno;
    private String ScheduledPeopleName;
    private String ScheduledPeoplePhone;
    private String OperaPhone;

    /**
     * RepresentativeName and RepresentativePhone are declared further down. Java lets accessors
     * refer to fields declared after them, so the scattered order has no effect.
     */
    public String getRepresentativeName() {
        return RepresentativeName;
    }

    /**
     * The parameter is lower camel case and the field is upper camel case, which lets the
     * assignment work without a this prefix. If the parameter were renamed to match the field,
     * this line would assign the parameter to itself and leave the field unchanged.
     */
    public void setRepresentativeName(String representativeName) {
        RepresentativeName = representativeName;
    }

    public String getRepresentativePhone() {
        return RepresentativePhone;
    }

    public void setRepresentativePhone(String representativePhone) {
        RepresentativePhone = representativePhone;
    }

    private String RepresentativeName;
    private String RepresentativePhone;

    public String getMealId() {
        return MealId;
    }

    public void setMealId(String mealId) {
        MealId = mealId;
    }

    private String MealId;

    public String getBanquetImage() {
        return BanquetImage;
    }

    public void setBanquetImage(String banquetImage) {
        BanquetImage = banquetImage;
    }

    private String BanquetImage;

    /**
     * Holds EarnestListBean entries. The reference is set by the caller and stays null until then.
     */
    private List<EarnestListBean> EarnestList;

    public String getOperaPhone() {
        return OperaPhone;
    }

    public void setOperaPhone(String operaPhone) {
        OperaPhone = operaPhone;
    }

    /**
     * Holds FinalListBean entries, handled the same way as EarnestList.
     */
    private List<FinalListBean> FinalList;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public String getBanquetCustomer() {
        return BanquetCustomer;
    }

    public void setBanquetCustomer(String BanquetCustomer) {
        this.BanquetCustomer = BanquetCustomer;
    }

    public String getBanquetId() {
        return BanquetId;
    }

    public void setBanquetId(String BanquetId) {
        this.BanquetId = BanquetId;
    }

    public String getBanquetName() {
        return BanquetName;
    }

    public void setBanquetName(String BanquetName) {
        this.BanquetName = BanquetName;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String ReserveTime) {
        this.ReserveTime = ReserveTime;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getDinnerTime() {
        return DinnerTime;
    }

    public void setDinnerTime(String DinnerTime) {
        this.DinnerTime = DinnerTime;
    }

    public String getMealName() {
        return MealName;
    }

    public void setMealName(String MealName) {
        this.MealName = MealName;
    }

    public String getMealPrice() {
        return MealPrice;
    }

    public void setMealPrice(String MealPrice) {
        this.MealPrice = MealPrice;
    }

    public int getTableNumber() {
        return TableNumber;
    }

    public void setTableNumber(int TableNumber) {
        this.TableNumber = TableNumber;
    }

    public int getEarnestType() {
        return EarnestType;
    }

    public void setEarnestType(int EarnestType) {
        this.EarnestType = EarnestType;
    }

    public String getEarnestMoney() {
        return EarnestMoney;
    }

    public void setEarnestMoney(String EarnestMoney) {
        this.EarnestMoney = EarnestMoney;
    }

    public String getEarnestTime() {
        return EarnestTime;
    }

    public void setEarnestTime(String EarnestTime) {
        this.EarnestTime = EarnestTime;
    }

    public String getMeno() {
        return Meno;
    }

    public void setMeno(String Meno) {
        this.Meno = Meno;
    }

    public String getScheduledPeopleName() {
        return ScheduledPeopleName;
    }

    public void setScheduledPeopleName(String ScheduledPeopleName) {
        this.ScheduledPeopleName = ScheduledPeopleName;
    }

    public String getScheduledPeoplePhone() {
        return ScheduledPeoplePhone;
    }

    public void setScheduledPeoplePhone(String ScheduledPeoplePhone) {
        this.ScheduledPeoplePhone = ScheduledPeoplePhone;
    }

    /**
     * Returns the stored list reference, not a copy, so edits the caller makes change this bean's
     * list.
     */
    public List<EarnestListBean> getEarnestList() {
        return EarnestList;
    }

    public void setEarnestList(List<EarnestListBean> EarnestList) {
        this.EarnestList = EarnestList;
    }

    public List<FinalListBean> getFinalList() {
        return FinalList;
    }

    public void setFinalList(List<FinalListBean> FinalList) {
        this.FinalList = FinalList;
    }

    /**
     * Has the same shape as the MessageBean in the other response classes, but it is a distinct
     * nested type, so instances cannot be passed from one class to another.
     */
    public static class MessageBean {
        /**
         * Code : 0
         * Inform : 数据返回成功
         */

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
     * FinalListBean and EarnestListBean below have identical fields. A change to one is not
     * reflected in the other.
     */
    public static class FinalListBean {
        /**
         * Amount is a double, unlike the string money fields of the outer class, so sums across
         * the two need a conversion.
         */
        private double Amount;
        /**
         * Source is an int code whose meaning is not defined in this class. It reads 0 when unset.
         */
        private int Source;
        private String UserPhone;
        private String PayTime;

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public int getSource() {
            return Source;
        }

        public void setSource(int Source) {
            this.Source = Source;
        }

        public String getUserPhone() {
            return UserPhone;
        }

        public void setUserPhone(String UserPhone) {
            this.UserPhone = UserPhone;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String PayTime) {
            this.PayTime = PayTime;
        }
    }

    public static class EarnestListBean {
        private double Amount;
        private int Source;
        private String UserPhone;
        private String PayTime;

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public int getSource() {
            return Source;
        }

        public void setSource(int Source) {
            this.Source = Source;
        }

        public String getUserPhone() {
            return UserPhone;
        }

        public void setUserPhone(String UserPhone) {
            this.UserPhone = UserPhone;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String PayTime) {
            this.PayTime = PayTime;
        }
    }


}
