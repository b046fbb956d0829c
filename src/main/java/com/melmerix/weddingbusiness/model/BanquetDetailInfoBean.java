/*
 * Holds the full detail of one banquet booking: source and receipt data, the customer, hall and
 * meal, reservation and dinner times, table count, deposit settings, the booking person and
 * representative, three payment totals, and two lists of deposit and final payment records. No
 * method computes anything, so the totals are never checked against the payment lists. Unset
 * object fields, including both lists, stay null, and unset numbers read 0.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class BanquetDetailInfoBean {

    /**
     * CreateTime, ReceiptTime, ReserveTime and DinnerTime are Strings, so no format is enforced;
     * the payment records in the sample use yyyy-MM-dd HH:mm:ss.
     */
    private String CreateTime;

    /**
     * The status wrapper sits beside the booking fields rather than around them, so one object
     * carries both the result code and the data.
     */
    private MessageBean Message;
    /**
     * Source is a String here, while each payment record's Source is an int, so the two are read
     * differently.
     */
    private String Source;
    private String ReceiptUser;
    private String ReceiptTime;
    private String BanquetCustomer;
    private String BanquetId;
    private String BanquetName;
    private String ReserveTime;
    private String Type;
    private String DinnerTime;
    private String MealName;
    /**
     * MealPrice and EarnestMoney are Strings while the three amounts below are doubles, so a total
     * combining them needs parsing first.
     */
    private String MealPrice;
    /**
     * TableNumber and EarnestType read 0 when the payload lacks them, which cannot be told apart
     * from an explicit 0.
     */
    private int TableNumber;
    private int EarnestType;
    private String EarnestMoney;
    /**
     * Declared as Object, so it accepts whatever type it is given, including null; callers must
     * check the runtime type before using it.
     */
    private Object EarnestTime;
    private String Meno;
    private String ScheduledPeopleId;
    private String RepresentativeId;
    /**
     * These three amounts are doubles, so arithmetic on them carries binary rounding: 0.1 + 0.2
     * gives 0.30000000000000004, so format before display.
     */
    private double EPaymentAmount;
    private double PaymentAmount;
    private double TotalOrders;
    private String ScheduledPeopleName;
    private String ScheduledPeoplePhone;
    private String RepresentativeName;
    private String RepresentativePhone;
    /**
     * Deposit payment records; null rather than empty when no list was set, so iterate only after
     * a null check.
     */
    private List<EarnestListBean> EarnestList;
    /**
     * Final payment records, with the same fields as the deposit records but a separate type.
     */
    private List<FinalListBean> FinalList;
    private String MealId;
    private String BanquetImage;
    private String OperaPhone;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Returns the list object itself, not a copy, so adding to it changes this bean.
     */
    public List<EarnestListBean> getEarnestList() {
        return EarnestList;
    }

    public void setEarnestList(List<EarnestListBean> earnestList) {
        EarnestList = earnestList;
    }

    public List<FinalListBean> getFinalList() {
        return FinalList;
    }

    public void setFinalList(List<FinalListBean> finalList) {
        FinalList = finalList;
    }

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean message) {
        Message = message;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getReceiptUser() {
        return ReceiptUser;
    }

    public void setReceiptUser(String receiptUser) {
        ReceiptUser = receiptUser;
    }

    public String getReceiptTime() {
        return ReceiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        ReceiptTime = receiptTime;
    }

    public String getBanquetCustomer() {
        return BanquetCustomer;
    }

    public void setBanquetCustomer(String banquetCustomer) {
        BanquetCustomer = banquetCustomer;
    }

    public String getBanquetId() {
        return BanquetId;
    }

    public void setBanquetId(String banquetId) {
        BanquetId = banquetId;
    }

    public String getBanquetName() {
        return BanquetName;
    }

    public void setBanquetName(String banquetName) {
        BanquetName = banquetName;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String reserveTime) {
        ReserveTime = reserveTime;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getDinnerTime() {
        return DinnerTime;
    }

    public void setDinnerTime(String dinnerTime) {
        DinnerTime = dinnerTime;
    }

    public String getMealName() {
        return MealName;
    }

    public void setMealName(String mealName) {
        MealName = mealName;
    }

    public String getMealPrice() {
        return MealPrice;
    }

    public void setMealPrice(String mealPrice) {
        MealPrice = mealPrice;
    }

    public int getTableNumber() {
        return TableNumber;
    }

    public void setTableNumber(int tableNumber) {
        TableNumber = tableNumber;
    }

    public int getEarnestType() {
        return EarnestType;
    }

    public void setEarnestType(int earnestType) {
        EarnestType = earnestType;
    }

    public String getEarnestMoney() {
        return EarnestMoney;
    }

    public void setEarnestMoney(String earnestMoney) {
        EarnestMoney = earnestMoney;
    }

    /**
     * Returns the raw Object; callers cast only after checking what type was stored.
     */
    public Object getEarnestTime() {
        return EarnestTime;
    }

    public void setEarnestTime(Object earnestTime) {
        EarnestTime = earnestTime;
    }

    public String getMeno() {
        return Meno;
    }

    public void setMeno(String meno) {
        Meno = meno;
    }


    public String getScheduledPeopleId() {
        return ScheduledPeopleId;
    }

    public void setScheduledPeopleId(String scheduledPeopleId) {
        ScheduledPeopleId = scheduledPeopleId;
    }

    public String getRepresentativeId() {
        return RepresentativeId;
    }

    public void setRepresentativeId(String representativeId) {
        RepresentativeId = representativeId;
    }

    /**
     * The getter and setter keep the field's capital E prefix, and the setter needs this. because
     * its parameter has the field's name.
     */
    public double getEPaymentAmount() {
        return EPaymentAmount;
    }

    public void setEPaymentAmount(double EPaymentAmount) {
        this.EPaymentAmount = EPaymentAmount;
    }

    public double getPaymentAmount() {
        return PaymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        PaymentAmount = paymentAmount;
    }

    public double getTotalOrders() {
        return TotalOrders;
    }

    public void setTotalOrders(double TotalOrders) {
        this.TotalOrders = TotalOrders;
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
     * Status wrapper with the same shape as the other response classes' MessageBean, but a
     * distinct type.
     */
    public static class MessageBean {
        /**
         * Code : 0
         * Inform : null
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
     * One deposit payment: payer phone, pay time as text, a double Amount and an int Source code;
     * in the sample Amount is 100 and Source is 1.
     */
    public static class EarnestListBean {
        /**
         * PayTime : 2017-11-12 12:00:00
         * Amount : 100
         * Source : 1
         */

        private String UserPhone;
        private String PayTime;
        private double Amount;
        private int Source;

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

        public void setUserPhone(String userPhone) {
            UserPhone = userPhone;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String payTime) {
            PayTime = payTime;
        }
    }

    /**
     * One final payment with the same four fields as EarnestListBean; neither type extends the
     * other, so code handling both must treat them separately or copy between them.
     */
    public static class FinalListBean {
        /**
         * PayTime : 2017-11-12 12:00:00
         * Amount : 200
         * Source : 1
         */

        private String UserPhone;
        private String PayTime;
        /**
         * Amount is a double while the sample shows a whole 200; whole numbers up to 2^53 are
         * exact in a double, so such amounts survive unchanged.
         */
        private double Amount;
        private int Source;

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

        public void setUserPhone(String userPhone) {
            UserPhone = userPhone;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String payTime) {
            PayTime = payTime;
        }
    }
}
