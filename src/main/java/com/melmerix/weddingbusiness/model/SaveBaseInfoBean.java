/*
 * Collects the base details of one record as plain fields: names, phones and birth fields for a
 * couple, the wedding date, hotel and banquet details, several user references, budget, payment
 * items and CashPledge tracking. Nothing is validated or converted: each setter stores its
 * argument as given and each getter returns it. Source is the only primitive field, so a fresh
 * instance reports 0 there and null for every other field.
 */
package com.melmerix.weddingbusiness.model;

public class SaveBaseInfoBean {


    /**
     * Id : string
     * GroomName : string
     * GroomPhone : string
     * BrideName : string
     * BridePhone : string
     * GroomBirth : string
     * BridgeBirth : string
     * WeddingDate : string
     * Source : 0
     * Time : 0
     * UserId : string
     * ReceiptUser : string
     * HotelName : string
     * HotelAddress : string
     * BanquetName : string
     * OtherContract : string
     * BudgetMoney : string
     * InputUser : string
     * PlanningUser : string
     * ForeignUser : string
     * Recommender : string
     * Remark : string
     * EarnestItem : string
     * FinalItem : string
     * CashPledge : string
     * CashPledgeDate : string
     * CashPledgeUser : string
     * CashPledgeBack : string
     * CashPledgeBackDate : string
     * CashPledgeBackUser : string
     * CreateTime : string
     */

    private String Id;
    /**
     * Groom and bride fields are set one at a time and nothing ties a name to its phone or birth
     * value, so callers must fill them together.
     */
    private String GroomName;
    private String GroomPhone;
    private String BrideName;
    private String BridePhone;
    private String GroomBirth;
    /**
     * The getter and setter use the spelling BridgeBirth as well, so a rename must change the
     * field and both accessors together and still match the key in the sample above.
     */
    private String BridgeBirth;
    /**
     * Dates such as WeddingDate are kept as text with no format check, so whatever format the
     * caller passes is what later readers get.
     */
    private String WeddingDate;
    /**
     * Source is an int, unlike the text fields around it; an unset value reads as 0, which cannot
     * be told apart from a real 0.
     */
    private int Source;
    /**
     * Time is a String even though the sample shows a number, so a numeric value has to be turned
     * into text before it is set.
     */
    private String Time;
    private String UserId;
    private String ReceiptUser;
    private String HotelName;
    private String HotelAddress;
    private String BanquetName;
    private String OtherContract;
    /**
     * BudgetMoney and the item and CashPledge values below are text as well; no arithmetic happens
     * here, so parse them before adding or comparing amounts.
     */
    private String BudgetMoney;
    private String InputUser;
    private String PlanningUser;
    private String ForeignUser;
    private String Recommender;
    private String Remark;
    private String EarnestItem;
    private String FinalItem;
    /**
     * Six CashPledge fields follow: a value, a date and a user, then the same three with Back;
     * each is set on its own, so nothing keeps a Back entry tied to its original.
     */
    private String CashPledge;
    private String CashPledgeDate;
    private String CashPledgeUser;
    private String CashPledgeBack;
    private String CashPledgeBackDate;
    private String CashPledgeBackUser;
    /**
     * CreateTime is settable like any other field; the bean does not fill it in itself.
     */
    private String CreateTime;

    /**
     * getId returns null until setId is called, since no constructor assigns an Id.
     */
    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getGroomName() {
        return GroomName;
    }

    public void setGroomName(String GroomName) {
        this.GroomName = GroomName;
    }

    public String getGroomPhone() {
        return GroomPhone;
    }

    public void setGroomPhone(String GroomPhone) {
        this.GroomPhone = GroomPhone;
    }

    public String getBrideName() {
        return BrideName;
    }

    public void setBrideName(String BrideName) {
        this.BrideName = BrideName;
    }

    public String getBridePhone() {
        return BridePhone;
    }

    public void setBridePhone(String BridePhone) {
        this.BridePhone = BridePhone;
    }

    public String getGroomBirth() {
        return GroomBirth;
    }

    public void setGroomBirth(String GroomBirth) {
        this.GroomBirth = GroomBirth;
    }

    public String getBridgeBirth() {
        return BridgeBirth;
    }

    public void setBridgeBirth(String BridgeBirth) {
        this.BridgeBirth = BridgeBirth;
    }

    public String getWeddingDate() {
        return WeddingDate;
    }

    public void setWeddingDate(String WeddingDate) {
        this.WeddingDate = WeddingDate;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int Source) {
        this.Source = Source;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getReceiptUser() {
        return ReceiptUser;
    }

    public void setReceiptUser(String ReceiptUser) {
        this.ReceiptUser = ReceiptUser;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String HotelName) {
        this.HotelName = HotelName;
    }

    public String getHotelAddress() {
        return HotelAddress;
    }

    public void setHotelAddress(String HotelAddress) {
        this.HotelAddress = HotelAddress;
    }

    public String getBanquetName() {
        return BanquetName;
    }

    public void setBanquetName(String BanquetName) {
        this.BanquetName = BanquetName;
    }

    public String getOtherContract() {
        return OtherContract;
    }

    public void setOtherContract(String OtherContract) {
        this.OtherContract = OtherContract;
    }

    public String getBudgetMoney() {
        return BudgetMoney;
    }

    public void setBudgetMoney(String BudgetMoney) {
        this.BudgetMoney = BudgetMoney;
    }

    public String getInputUser() {
        return InputUser;
    }

    public void setInputUser(String InputUser) {
        this.InputUser = InputUser;
    }

    public String getPlanningUser() {
        return PlanningUser;
    }

    public void setPlanningUser(String PlanningUser) {
        this.PlanningUser = PlanningUser;
    }

    public String getForeignUser() {
        return ForeignUser;
    }

    public void setForeignUser(String ForeignUser) {
        this.ForeignUser = ForeignUser;
    }

    public String getRecommender() {
        return Recommender;
    }

    public void setRecommender(String Recommender) {
        this.Recommender = Recommender;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getEarnestItem() {
        return EarnestItem;
    }

    public void setEarnestItem(String EarnestItem) {
        this.EarnestItem = EarnestItem;
    }

    public String getFinalItem() {
        return FinalItem;
    }

    public void setFinalItem(String FinalItem) {
        this.FinalItem = FinalItem;
    }

    public String getCashPledge() {
        return CashPledge;
    }

    public void setCashPledge(String CashPledge) {
        this.CashPledge = CashPledge;
    }

    public String getCashPledgeDate() {
        return CashPledgeDate;
    }

    public void setCashPledgeDate(String CashPledgeDate) {
        this.CashPledgeDate = CashPledgeDate;
    }

    public String getCashPledgeUser() {
        return CashPledgeUser;
    }

    public void setCashPledgeUser(String CashPledgeUser) {
        this.CashPledgeUser = CashPledgeUser;
    }

    public String getCashPledgeBack() {
        return CashPledgeBack;
    }

    public void setCashPledgeBack(String CashPledgeBack) {
        this.CashPledgeBack = CashPledgeBack;
    }

    public String getCashPledgeBackDate() {
        return CashPledgeBackDate;
    }

    public void setCashPledgeBackDate(String CashPledgeBackDate) {
        this.CashPledgeBackDate = CashPledgeBackDate;
    }

    public String getCashPledgeBackUser() {
        return CashPledgeBackUser;
    }

    public void setCashPledgeBackUser(String CashPledgeBackUser) {
        this.CashPledgeBackUser = CashPledgeBackUser;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }
}
