/*
 * Holds the values of one reservation update. Ten properties are set through the positional
 * constructor, and ScheduledPeopleId and SalePeopleId are filled only by their setters. Everything
 * is stored as given. The class declares no toString, so printing it shows Object's class name and
 * hash code.
 */
package com.melmerix.weddingbusiness.model;

public class BeanUpdateSinglelReserveTable {

    private String Id;
    private String SingleId;
    private String ReserveTime;
    private String DinnerTime;
    /**
     * PeopleNumber is a String rather than an int, so a value such as 12 travels as text, and any
     * arithmetic needs parsing by the caller.
     */
    private String PeopleNumber;
    private String Meno;
    /**
     * Type is an int here, unlike the String Type in BeanUpdateBanquet, so it defaults to 0 rather
     * than null.
     */
    private int Type;
    private String AdminId;
    private String AdminName;
    private String BanquetCustomer;

    /**
     * These accessors precede their fields; Java allows methods to use fields that are declared
     * later in the class.
     */
    public String getScheduledPeopleId() {
        return ScheduledPeopleId;
    }

    public void setScheduledPeopleId(String scheduledPeopleId) {
        ScheduledPeopleId = scheduledPeopleId;
    }

    public String getSalePeopleId() {
        return SalePeopleId;
    }

    public void setSalePeopleId(String salePeopleId) {
        SalePeopleId = salePeopleId;
    }

    /**
     * Neither constructor sets these two fields, so they remain null until their setters run.
     */
    private String ScheduledPeopleId;
    private String SalePeopleId;

    public BeanUpdateSinglelReserveTable(){

    }

    /**
     * The ten arguments are copied in order; type, between meno and adminId, is the only int, so
     * it is the one misplaced argument the compiler would catch.
     */
    public BeanUpdateSinglelReserveTable(String id, String singleId,
                                         String reserveTime, String dinnerTime,
                                         String peopleNumber, String meno,
                                         int type, String adminId,
                                         String adminName, String banquetCustomer) {
        Id = id;
        SingleId = singleId;
        ReserveTime = reserveTime;
        DinnerTime = dinnerTime;
        PeopleNumber = peopleNumber;
        Meno = meno;
        Type = type;
        AdminId = adminId;
        AdminName = adminName;
        BanquetCustomer = banquetCustomer;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getSingleId() {
        return SingleId;
    }

    public void setSingleId(String SingleId) {
        this.SingleId = SingleId;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String ReserveTime) {
        this.ReserveTime = ReserveTime;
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

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getAdminId() {
        return AdminId;
    }

    public void setAdminId(String AdminId) {
        this.AdminId = AdminId;
    }

    public String getAdminName() {
        return AdminName;
    }

    public void setAdminName(String AdminName) {
        this.AdminName = AdminName;
    }

    public String getBanquetCustomer() {
        return BanquetCustomer;
    }

    public void setBanquetCustomer(String BanquetCustomer) {
        this.BanquetCustomer = BanquetCustomer;
    }
}
