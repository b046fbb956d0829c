/*
 * Holds the values for creating a banquet in one mutable object. It is filled either by the
 * sixteen-argument constructor or by the no-argument constructor plus setters, then read back
 * through getters, and toString prints every field. The constructor sets sixteen of the eighteen
 * fields, so EarnestItem and FinalItem stay null unless their setters are called afterwards. No
 * method checks or converts anything, so times, ids and amounts are stored exactly as passed.
 */
package com.melmerix.weddingbusiness.model;

//创建酒席
public class BeanCreateBanquet {
    private String BanquetCustomer;     //酒宴名称
    private String BanquetId;           //主题Id
    /**
     * ReserveTime, DinnerTime and EarnestTime are plain Strings. No date parsing or format check
     * happens here, so any text is accepted.
     */
    private String ReserveTime;         //预定时间
    private String Type;                //酒席类型
    private String DinnerTime;          //宴会时间
    private String MealId;              //餐别
    /**
     * TableNumber defaults to 0 when it is never set, so an unset count cannot be told apart from
     * an explicit 0.
     */
    private int TableNumber;            //预计桌数
    private int EarnestType;            //定金类型
    /**
     * EarnestMoney is an int, so it can only hold whole amounts. A fractional deposit has to be
     * rounded before it is stored here.
     */
    private int EarnestMoney;           //定金
    private String EarnestTime;         //定金时限
    private String Meno;                //备注
    private String ScheduledPeopleId;   //订宴人
    private String RepresentativeId;    //代表人(参与人)
    /**
     * Source defaults to 0 when it is never set, which is the first code in the list beside it. A
     * forgotten setSource therefore reads as that code rather than as missing.
     */
    private int Source;                 //来源 0普通客户 1招商 2婚庆 3体验
    private String AdminId;             //创建人
    private String AdminName;           //创建人名称
    /**
     * EarnestItem and FinalItem have no constructor parameters and are filled only through their
     * setters.
     */
    private String EarnestItem;
    private String FinalItem;

    /**
     * Leaves every String field null and every int field 0, so callers must set each field they
     * rely on.
     */
    public BeanCreateBanquet() {
    }

    /**
     * Copies each parameter to the field of the same name in declaration order. Several
     * neighbouring parameters are Strings (reserveTime, type, dinnerTime, mealId), so passing two
     * of them in swapped order still compiles and silently stores them in the wrong fields.
     */
    public BeanCreateBanquet(String banquetCustomer, String banquetId, String reserveTime,
                             String type, String dinnerTime, String mealId,
                             int tableNumber, int earnestType, int earnestMoney,
                             String earnestTime, String meno, String scheduledPeopleId,
                             String representativeId, int source, String adminId, String adminName) {
        BanquetCustomer = banquetCustomer;
        BanquetId = banquetId;
        ReserveTime = reserveTime;
        Type = type;
        DinnerTime = dinnerTime;
        MealId = mealId;
        TableNumber = tableNumber;
        EarnestType = earnestType;
        EarnestMoney = earnestMoney;
        EarnestTime = earnestTime;
        Meno = meno;
        ScheduledPeopleId = scheduledPeopleId;
        RepresentativeId = representativeId;
        Source = source;
        AdminId = adminId;
        AdminName = adminName;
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

    public String getMealId() {
        return MealId;
    }

    public void setMealId(String mealId) {
        MealId = mealId;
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

    public int getEarnestMoney() {
        return EarnestMoney;
    }

    public void setEarnestMoney(int earnestMoney) {
        EarnestMoney = earnestMoney;
    }

    public String getEarnestTime() {
        return EarnestTime;
    }

    public void setEarnestTime(String earnestTime) {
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

    public String getAdminId() {
        return AdminId;
    }

    public void setAdminId(String adminId) {
        AdminId = adminId;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int source) {
        Source = source;
    }

    public String getAdminName() {
        return AdminName;
    }

    public void setAdminName(String adminName) {
        AdminName = adminName;
    }

    public String getEarnestItem() {
        return EarnestItem;
    }

    public void setEarnestItem(String earnestItem) {
        EarnestItem = earnestItem;
    }

    public String getFinalItem() {
        return FinalItem;
    }

    public void setFinalItem(String finalItem) {
        FinalItem = finalItem;
    }

    /**
     * Concatenates all eighteen fields, including the two the constructor skips. String values
     * appear in single quotes and ints appear bare. For example, a fresh no-argument instance
     * prints BanquetCustomer='null' and TableNumber=0.
     */
    @Override
    public String toString() {
        return "BeanCreateBanquet{" +
                "BanquetCustomer='" + BanquetCustomer + '\'' +
                ", BanquetId='" + BanquetId + '\'' +
                ", ReserveTime='" + ReserveTime + '\'' +
                ", Type='" + Type + '\'' +
                ", DinnerTime='" + DinnerTime + '\'' +
                ", MealId='" + MealId + '\'' +
                ", TableNumber=" + TableNumber +
                ", EarnestType=" + EarnestType +
                ", EarnestMoney=" + EarnestMoney +
                ", EarnestTime='" + EarnestTime + '\'' +
                ", Meno='" + Meno + '\'' +
                ", ScheduledPeopleId='" + ScheduledPeopleId + '\'' +
                ", RepresentativeId='" + RepresentativeId + '\'' +
                ", Source=" + Source +
                ", AdminId='" + AdminId + '\'' +
                ", AdminName='" + AdminName + '\'' +
                ", EarnestItem='" + EarnestItem + '\'' +
                ", FinalItem='" + FinalItem + '\'' +
                '}';
    }
}
