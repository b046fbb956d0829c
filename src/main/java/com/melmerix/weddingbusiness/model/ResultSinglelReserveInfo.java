/*
 * Holds one reservation's details as flat text fields, with a ResultCode status kept in the same
 * object rather than wrapping the data. Each accessor only reads or writes its own field, with no
 * checks or conversion, so any field that is never set stays null. The field names repeat the keys
 * in the sample above exactly, capitals included, so keep the two in step when renaming.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

public class ResultSinglelReserveInfo {


    /**
     * SingleName : string
     * ReserveTime : string
     * Type : string
     * DinnerTime : string
     * PeopleNumber : string
     * Meno : string
     * ScheduledPeopleName : string
     * ScheduledPeoplePhone : string
     * BanquetCustomer : string
     * Source : string
     * SalePeopleId : string
     * SalePeopleName : string
     * SalePeoplePhone : string
     * ScheduledPeopleId : string
     * Message : {"Code":0,"Inform":"string"}
     */

    private String SingleName;
    /**
     * Times are kept as raw strings; no format is parsed or enforced here, so callers that compare
     * or display them must handle the text themselves.
     */
    private String ReserveTime;
    private String Type;
    private String DinnerTime;
    /**
     * PeopleNumber is text too, so a caller needing a count has to parse it and decide what to do
     * with an empty or non-numeric value.
     */
    private String PeopleNumber;
    private String Meno;
    private String ScheduledPeopleName;
    private String ScheduledPeoplePhone;
    private String BanquetCustomer;
    private String Source;
    /**
     * The sale person and the scheduled person each have separate id, name and phone fields that
     * are set independently, so nothing here keeps an id consistent with its name or phone.
     */
    private String SalePeopleId;
    private String SalePeopleName;
    private String SalePeoplePhone;
    private String ScheduledPeopleId;
    /**
     * Message is the only non-String field; it is null until set, so check it before reading its
     * code.
     */
    private ResultCode Message;

    public String getScheduledPeopleId() {
        return ScheduledPeopleId;
    }

    public void setScheduledPeopleId(String scheduledPeopleId) {
        ScheduledPeopleId = scheduledPeopleId;
    }

    public String getSalePeopleName() {
        return SalePeopleName;
    }

    public void setSalePeopleName(String salePeopleName) {
        SalePeopleName = salePeopleName;
    }

    public String getSalePeoplePhone() {
        return SalePeoplePhone;
    }

    public void setSalePeoplePhone(String salePeoplePhone) {
        SalePeoplePhone = salePeoplePhone;
    }

    public String getSalePeopleId() {
        return SalePeopleId;
    }

    public void setSalePeopleId(String salePeopleId) {
        SalePeopleId = salePeopleId;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public ResultCode getMessage() {
        return Message;
    }

    public void setMessage(ResultCode message) {
        Message = message;
    }

    public String getSingleName() {
        return SingleName;
    }

    public void setSingleName(String singleName) {
        SingleName = singleName;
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

    public String getScheduledPeopleName() {
        return ScheduledPeopleName;
    }

    public void setScheduledPeopleName(String scheduledPeopleName) {
        ScheduledPeopleName = scheduledPeopleName;
    }

    public String getScheduledPeoplePhone() {
        return ScheduledPeoplePhone;
    }

    public void setScheduledPeoplePhone(String scheduledPeoplePhone) {
        ScheduledPeoplePhone = scheduledPeoplePhone;
    }

    public String getBanquetCustomer() {
        return BanquetCustomer;
    }

    public void setBanquetCustomer(String banquetCustomer) {
        BanquetCustomer = banquetCustomer;
    }

}
