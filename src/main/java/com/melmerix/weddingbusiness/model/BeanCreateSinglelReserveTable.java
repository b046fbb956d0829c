/*
 * Holds the values for creating a single reserved table: its id, customer name, times, head count,
 * notes, booker, type, source, creator and salesperson. The ten-argument constructor covers every
 * field except SalePeopleId, which only setSalePeopleId fills; without that call the field stays
 * null. There is no toString, so logging an instance shows only Object's default form.
 */
package com.melmerix.weddingbusiness.model;

/**
 *  创建单席餐台
 */
public class BeanCreateSinglelReserveTable {
    private String SingleId;
    private String BanquetCustomer;         //酒席名称
    private String ReserveTime;             //预定时间
    private String DinnerTime;              //晚宴时间
    /**
     * PeopleNumber is a String, while the table counts in the other classes here are ints. It is
     * stored without parsing, so a value such as "abc" is accepted.
     */
    private String PeopleNumber;            //人数
    private String Meno;                    //备注
    private String ScheduledPeopleId;       //订宴人
    /**
     * Type and Source are ints here, whereas BeanCreateBanquet keeps Type as a String. Both
     * default to 0 when never set.
     */
    private int Type;                    //酒席类型
    private int Source;                    //预定来源
    private String AdminId;                 //创建人员
    private String SalePeopleId;              //销售人员

    public String getSalePeopleId() {
        return SalePeopleId;
    }

    public void setSalePeopleId(String salePeopleId) {
        SalePeopleId = salePeopleId;
    }

    public BeanCreateSinglelReserveTable() {
    }

    /**
     * Copies the ten arguments to the matching fields in order. singleId comes first, and type and
     * source are the two ints that follow scheduledPeopleId.
     */
    public BeanCreateSinglelReserveTable(String singleId,String banquetCustomer, String reserveTime,
                                         String dinnerTime, String peopleNumber, String meno, String scheduledPeopleId,
                                         int type, int source, String adminId) {
        SingleId = singleId;
        BanquetCustomer = banquetCustomer;
        ReserveTime = reserveTime;
        DinnerTime = dinnerTime;
        PeopleNumber = peopleNumber;
        Meno = meno;
        ScheduledPeopleId = scheduledPeopleId;
        Type = type;
        Source = source;
        AdminId = adminId;
    }

    public String getSingleId() {
        return SingleId;
    }

    public void setSingleId(String singleId) {
        SingleId = singleId;
    }

    public String getBanquetCustomer() {
        return BanquetCustomer;
    }

    public void setBanquetCustomer(String banquetCustomer) {
        BanquetCustomer = banquetCustomer;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String reserveTime) {
        ReserveTime = reserveTime;
    }

    public String getDinnerTime() {
        return DinnerTime;
    }

    public void setDinnerTime(String dinnerTime) {
        DinnerTime = dinnerTime;
    }

    public String getPeopleNumber() {
        return PeopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        PeopleNumber = peopleNumber;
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

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int source) {
        Source = source;
    }

    public String getAdminId() {
        return AdminId;
    }

    public void setAdminId(String adminId) {
        AdminId = adminId;
    }
}
