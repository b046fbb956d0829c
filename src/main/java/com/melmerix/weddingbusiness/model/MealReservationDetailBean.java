/*
 * Carries the detail of one meal reservation: SingleName, reservation, creation and dinner times,
 * PeopleNumber, Meno, a contact name and phone, a type, a source and a customer. Every member only
 * stores and returns what the caller sets, so strings start null and Type starts 0.
 */
package com.melmerix.weddingbusiness.model;

public class MealReservationDetailBean {

    private MessageBean Message;
    private String SingleName;
    private String ReserveTime;
    private String CreateTime;
    private String DinnerTime;
    /**
     * PeopleNumber is a String, not a number, so sums or comparisons need a parse first.
     */
    private String PeopleNumber;
    private String Meno;
    private String ScheduledPeopleName;
    private String ScheduledPeoplePhone;
    /**
     * Type is an int while Source is a String. HallDetailBean keeps its Type as a String, so the
     * two Type values are not directly comparable.
     */
    private int Type;
    private String Source;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public String getSingleName() {
        return SingleName;
    }

    public void setSingleName(String SingleName) {
        this.SingleName = SingleName;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String ReserveTime) {
        this.ReserveTime = ReserveTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getDinnerTime() {
        return DinnerTime;
    }

    public void setDinnerTime(String DinnerTime) {
        this.DinnerTime = DinnerTime;
    }

    public String getPeopleNumber() {
        return PeopleNumber;
    }

    public void setPeopleNumber(String PeopleNumber) {
        this.PeopleNumber = PeopleNumber;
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

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    /**
     * BanquetCustomer is declared below these accessors. The lower camel case parameter is what
     * lets the assignment skip this.
     */
    public String getBanquetCustomer() {
        return BanquetCustomer;
    }

    public void setBanquetCustomer(String banquetCustomer) {
        BanquetCustomer = banquetCustomer;
    }

    private String BanquetCustomer;
    /**
     * This is another copy of the status shape, nested here so the class does not depend on the
     * other response classes.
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
}
