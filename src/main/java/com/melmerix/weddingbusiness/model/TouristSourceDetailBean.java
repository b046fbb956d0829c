/*
 * Holds one customer-source detail record as plain fields with getters and setters, plus a nested
 * status object made of a numeric code and an inform text. The field names are capitalized to
 * match the keys of the sample response in the Javadoc, so anything that fills the object by field
 * name depends on that spelling. Dates and money amounts stay as text. The class and its nested
 * type both implement Serializable, so a whole instance can go through Java serialization. No
 * method validates or converts anything, and each accessor reads or writes exactly one field.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;

public class TouristSourceDetailBean implements Serializable {


    /**
     * Id : 018565c6-e463-4fbd-8552-5fc597465d1e
     * Identity : 013
     * Phone :
     * WeddingTime : 2018-06-16T00:00:00
     * WeddingTimes : 1 2 3
     * Name :
     * DistributionType : 1
     * Meno : 备注信息
     * TablesNumber : 5
     * MealMark : 4
     * Time : 2018-06-16T00:00:00
     * Area : 区域信息
     * FacilitatorName : 010
     * Source : 来源信息
     * TouristType : 3
     * Explain : 说明信息
     * IsSyncOrder : false
     * AdvanceEarnest : 20.0000
     * AdvanceTime : 2018-06-16T00:00:00
     * PreliminaryBudget : 10.0000
     * ActualConsumption : 22.0000
     * Message : {"Code":200,"Inform":"查询客源详情成功"}
     * RejectionReasons : 拒绝原因
     */

    private String Id;
    /**
     * Identity is text rather than a number, so a value with leading zeros, like the sample's,
     * keeps them.
     */
    private String Identity;
    private String Phone;
    /**
     * WeddingTime, Time and AdvanceTime hold date-time text as received, and nothing here parses
     * them, so callers must parse before comparing or formatting.
     */
    private String WeddingTime;
    /**
     * WeddingTimes is a single String, but in the sample it carries several space-separated
     * values, so any splitting is left to the caller.
     */
    private String WeddingTimes;
    private String Name;
    /**
     * The int fields DistributionType, TablesNumber, MealMark and TouristType default to 0 when
     * never set, so a 0 cannot be told apart from an absent value.
     */
    private int DistributionType;
    private String Meno;
    private int TablesNumber;
    private int MealMark;
    private String Time;
    private String Area;
    private String FacilitatorName;
    private String Source;
    private int TouristType;
    private String Explain;
    /**
     * The accessors drop the "Is" prefix (isSyncOrder, setSyncOrder) while the field keeps it, so
     * field-based mapping sees IsSyncOrder and bean-property introspection sees syncOrder.
     */
    private boolean IsSyncOrder;
    /**
     * The amount fields are text with four decimals in the sample, so convert them (for example
     * with BigDecimal) before any arithmetic or ordering. Compared as strings, "9.0000" sorts
     * after "20.0000".
     */
    private String AdvanceEarnest;
    private String AdvanceTime;
    private String PreliminaryBudget;
    private String ActualConsumption;
    private MessageBean Message;
    private String RejectionReasons;
    /**
     * OperaPhone and Headportrait are absent from the sample response, so they stay null unless
     * the source supplies them or a setter is called.
     */
    private String OperaPhone;  //操作电话
    private String Headportrait;  //头像

    /**
     * Returns false when never set, which is the boolean default.
     */
    public boolean isSyncOrder() {
        return IsSyncOrder;
    }

    public void setSyncOrder(boolean syncOrder) {
        IsSyncOrder = syncOrder;
    }

    public String getOperaPhone() {
        return OperaPhone;
    }

    public void setOperaPhone(String operaPhone) {
        OperaPhone = operaPhone;
    }

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String Identity) {
        this.Identity = Identity;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getWeddingTime() {
        return WeddingTime;
    }

    public void setWeddingTime(String WeddingTime) {
        this.WeddingTime = WeddingTime;
    }

    public String getWeddingTimes() {
        return WeddingTimes;
    }

    public void setWeddingTimes(String WeddingTimes) {
        this.WeddingTimes = WeddingTimes;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getDistributionType() {
        return DistributionType;
    }

    public void setDistributionType(int DistributionType) {
        this.DistributionType = DistributionType;
    }

    public String getMeno() {
        return Meno;
    }

    public void setMeno(String Meno) {
        this.Meno = Meno;
    }

    public int getTablesNumber() {
        return TablesNumber;
    }

    public void setTablesNumber(int TablesNumber) {
        this.TablesNumber = TablesNumber;
    }

    public int getMealMark() {
        return MealMark;
    }

    public void setMealMark(int MealMark) {
        this.MealMark = MealMark;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public String getFacilitatorName() {
        return FacilitatorName;
    }

    public void setFacilitatorName(String FacilitatorName) {
        this.FacilitatorName = FacilitatorName;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public int getTouristType() {
        return TouristType;
    }

    public void setTouristType(int TouristType) {
        this.TouristType = TouristType;
    }

    public String getExplain() {
        return Explain;
    }

    public void setExplain(String Explain) {
        this.Explain = Explain;
    }

    public String getAdvanceEarnest() {
        return AdvanceEarnest;
    }

    public void setAdvanceEarnest(String AdvanceEarnest) {
        this.AdvanceEarnest = AdvanceEarnest;
    }

    public String getAdvanceTime() {
        return AdvanceTime;
    }

    public void setAdvanceTime(String AdvanceTime) {
        this.AdvanceTime = AdvanceTime;
    }

    public String getPreliminaryBudget() {
        return PreliminaryBudget;
    }

    public void setPreliminaryBudget(String PreliminaryBudget) {
        this.PreliminaryBudget = PreliminaryBudget;
    }

    public String getActualConsumption() {
        return ActualConsumption;
    }

    public void setActualConsumption(String ActualConsumption) {
        this.ActualConsumption = ActualConsumption;
    }

    public String getRejectionReasons() {
        return RejectionReasons;
    }

    public void setRejectionReasons(String RejectionReasons) {
        this.RejectionReasons = RejectionReasons;
    }

    public String getHeadportrait() {
        return Headportrait;
    }

    public void setHeadportrait(String headportrait) {
        Headportrait = headportrait;
    }

    /**
     * Must stay Serializable because it is a non-transient field of the outer class; otherwise
     * serializing an outer instance with a non-null Message throws NotSerializableException.
     */
    public static class MessageBean implements Serializable {
        /**
         * Code : 200
         * Inform : 查询客源详情成功
         */

        private int Code;
        private String Inform;

        /**
         * Returns 0 when never set, and the sample success value is 200, so check the code rather
         * than treating a non-null Message as success.
         */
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
