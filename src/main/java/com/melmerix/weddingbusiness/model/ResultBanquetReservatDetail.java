/*
 * Describes one banquet reservation in detail: its status, customer and contact people, hall and
 * meal, payment and deposit amounts, a free-text note, and two lists of individual payments. Every
 * member is a stored value with a getter and setter, and nothing is validated or derived; for
 * example, PaymentAmount is not computed from the entries in FinalList. The class and both nested
 * payment beans implement Serializable, so the whole object, lists included, can go through Java
 * serialization. Top-level money values are strings that carry a unit suffix in the sample, while
 * the list entries hold their amounts as doubles.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.io.Serializable;
import java.util.List;

public class ResultBanquetReservatDetail implements Serializable {

    /**
     * TotalOrders is a string rather than a number, so parse it before comparing or adding.
     */
    private String TotalOrders;
    private ResultCode Message;
    /**
     * EPaymentAmount : 0.00元
     * PaymentAmount : 0.00元
     * Source : 微信
     * ReceiptUser : None
     * ReceiptTime : 2017-06-29 10:16:45
     * BanquetId : A5BFB226-43BA-E711-8DEA-00FF5AF13626
     * BanquetName : 菜谱-1
     * ReserveTime : 2017-06-29 10:16:45
     * DinnerTime : 二月 09, 1976
     * MealName : 宴席套餐
     * MealPrice : 送礼金：0.00/桌 ；升级包：无线话筒两只 ；酒店保底：无；超标客：100.00/桌；
     * TableNumber : 0
     * EarnestType : 0
     * EarnestMoney : 0.00元
     * EarnestTime : 二月 09, 1976
     * Meno : 多少
     */

    private String BanquetCustomer;
    /**
     * EPaymentAmount and PaymentAmount hold formatted text with a unit suffix in the sample, so
     * the suffix must be stripped before they can be summed or compared numerically.
     */
    private String EPaymentAmount;
    private String PaymentAmount;
    /**
     * Source here is display text, whereas Source in the nested payment beans is an int code; the
     * two are never converted into each other.
     */
    private String Source;
    /**
     * The sample shows a placeholder word here instead of null, so a check for null alone would
     * treat that word as a real user.
     */
    private String ReceiptUser;
    private String ReceiptTime;
    /**
     * BanquetId is an identifier string; BanquetName and BanquetImage are set separately and are
     * never checked against it.
     */
    private String BanquetId;
    private String BanquetName;
    private String ReserveTime;
    private String Type;
    /**
     * In the sample, DinnerTime and EarnestTime use a different text layout from ReceiptTime and
     * ReserveTime, so a single parse pattern will not read all four.
     */
    private String DinnerTime;
    private String MealName;
    /**
     * Despite the name, the sample holds a semicolon-separated description of terms rather than a
     * single price.
     */
    private String MealPrice;
    /**
     * Zero when unset, which is also the sample value, so an absent table count cannot be told
     * apart from none.
     */
    private int TableNumber;
    /**
     * An int code that this class gives no meaning to; the sample shows 0.
     */
    private int EarnestType;
    private String EarnestMoney;
    private String EarnestTime;
    /**
     * The key is spelled Meno and the accessors follow that spelling, so keep it unchanged to stay
     * aligned with the payload.
     */
    private String Meno;
    /**
     * The scheduled person and the representative are each kept as a name, a phone and, further
     * down, an id; all are set independently and no link between them is enforced.
     */
    private String ScheduledPeopleName;
    private String ScheduledPeoplePhone;
    private String RepresentativeName;
    private String RepresentativePhone;
    private String MealId;

    private String BanquetImage; // true String Banquet 图片
    private String OperaPhone; // true String 服务电话


    public String getTotalOrders() {
        return TotalOrders;
    }

    public void setTotalOrders(String totalOrders) {
        TotalOrders = totalOrders;
    }

    public ResultCode getMessage() {
        return Message;
    }

    public void setMessage(ResultCode message) {
        Message = message;
    }

    public String getBanquetCustomer() {
        return BanquetCustomer;
    }

    public void setBanquetCustomer(String BanquetCustomer) {
        this.BanquetCustomer = BanquetCustomer;
    }

    public String getEPaymentAmount() {
        return EPaymentAmount;
    }

    public void setEPaymentAmount(String EPaymentAmount) {
        this.EPaymentAmount = EPaymentAmount;
    }

    public String getPaymentAmount() {
        return PaymentAmount;
    }

    public void setPaymentAmount(String PaymentAmount) {
        this.PaymentAmount = PaymentAmount;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getReceiptUser() {
        return ReceiptUser;
    }

    public void setReceiptUser(String ReceiptUser) {
        this.ReceiptUser = ReceiptUser;
    }

    public String getReceiptTime() {
        return ReceiptTime;
    }

    public void setReceiptTime(String ReceiptTime) {
        this.ReceiptTime = ReceiptTime;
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

    public String getRepresentativeName() {
        return RepresentativeName;
    }

    public void setRepresentativeName(String RepresentativeName) {
        this.RepresentativeName = RepresentativeName;
    }

    public String getRepresentativePhone() {
        return RepresentativePhone;
    }

    public void setRepresentativePhone(String RepresentativePhone) {
        this.RepresentativePhone = RepresentativePhone;
    }

    public String getMealId() {
        return MealId;
    }

    public void setMealId(String mealId) {
        MealId = mealId;
    }

    public String getBanquetImage() {
        return BanquetImage;
    }

    public void setBanquetImage(String banquetImage) {
        BanquetImage = banquetImage;
    }

    public String getOperaPhone() {
        return OperaPhone;
    }

    public void setOperaPhone(String operaPhone) {
        OperaPhone = operaPhone;
    }

    /**
     * Both lists stay null until set, so callers must tell a missing list apart from an empty one.
     */
    private List<EarnestListBean> EarnestList;
    private List<FinalListBean> FinalList;
    private String ScheduledPeopleId;
    private String RepresentativeId;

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

    public String getScheduledPeopleId() {
        return ScheduledPeopleId;
    }

    public void setScheduledPeopleId(String ScheduledPeopleId) {
        this.ScheduledPeopleId = ScheduledPeopleId;
    }

    public String getRepresentativeId() {
        return RepresentativeId;
    }

    public void setRepresentativeId(String RepresentativeId) {
        this.RepresentativeId = RepresentativeId;
    }

    /**
     * A single deposit payment: Amount as a double, Source as an int code, and the payer's phone
     * and the payment time as text.
     */
    public static class EarnestListBean implements Serializable{
        /**
         * Amount : 499.0
         * Source : 2
         * PayTime : 2016-02-15 11:12
         */

        private double Amount;
        private int Source;
        private String UserPhone;
        private String PayTime;

        /**
         * Amount is a binary double, so adding several entries may not give an exact decimal
         * total; round the result before display.
         */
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

    /**
     * Has the same shape as EarnestListBean but is its own type for the final-payment list, so
     * changing the fields of one does not change the other.
     */
    public static class FinalListBean implements Serializable{
        /**
         * Amount : 499.0
         * Source : 2
         * PayTime : 2016-02-15 11:12
         */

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
