/*
 * A passive holder: each field has one getter and one setter that copy it, with no checks or
 * logic. Gson serialises fields rather than accessors by default, so the capitalised field names
 * are the JSON keys themselves. Renaming a field would change both what is sent and which incoming
 * key fills it.
 */
package com.tencent.qcloud.tim.uikit.model;

/**
 * Body of a custom chat message, sent as JSON through Gson. Type tells the kind (9 WeChat, 10 banquet
 * hall, 11 meal booking, 12 case, 13 dynamic, 14 discount); TypeName and Text are what a chat shows.
 */
public class CustomCommonMsgBean {

    /**
     * A primitive int: when the JSON has no Type key, Gson leaves it at 0, which is not among the
     * kinds listed above. A 0 therefore means the key was absent or set to zero.
     */
    private int Type;
    private String TypeName;
    private String Text;
    /**
     * Like every String field here, this is null when its key is missing from the JSON, and its
     * getter returns that null unchanged.
     */
    private String HotelName;
    /**
     * Kept as text, like RoomPeopleNum, so the value travels as a JSON string; code that needs a
     * number must parse it.
     */
    private String TableNum;
    private String HotelUrl;
    private String BanquetUrl;
    private String FacId;
    /**
     * Another int, so an absent key also reads as 0, and that cannot be told apart from an
     * explicit 0.
     */
    private int IsAll;
    private String CaseId;
    private String CaseContent;
    private String CaseUrl;
    private String DiscountUrl;
    private String RoomPeopleNum;
    private String DynamicId;
    private String DynamicContent;
    private String DynamicUrl;
    /**
     * UserId and Username are two independent strings; nothing here keeps them in step.
     */
    private String UserId;
    private String Username;

    public int getType() {
        return Type;
    }

    /**
     * Parameters are lower-case and fields capitalised, so the plain assignment needs no this.
     */
    public void setType(int type) {
        Type = type;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public String getTableNum() {
        return TableNum;
    }

    public void setTableNum(String tableNum) {
        TableNum = tableNum;
    }

    public String getHotelUrl() {
        return HotelUrl;
    }

    public void setHotelUrl(String hotelUrl) {
        HotelUrl = hotelUrl;
    }

    public String getBanquetUrl() {
        return BanquetUrl;
    }

    public void setBanquetUrl(String banquetUrl) {
        BanquetUrl = banquetUrl;
    }

    public String getFacId() {
        return FacId;
    }

    public void setFacId(String facId) {
        FacId = facId;
    }

    public int getIsAll() {
        return IsAll;
    }

    public void setIsAll(int isAll) {
        IsAll = isAll;
    }

    public String getCaseId() {
        return CaseId;
    }

    public void setCaseId(String caseId) {
        CaseId = caseId;
    }

    public String getCaseContent() {
        return CaseContent;
    }

    public void setCaseContent(String caseContent) {
        CaseContent = caseContent;
    }

    public String getCaseUrl() {
        return CaseUrl;
    }

    public void setCaseUrl(String caseUrl) {
        CaseUrl = caseUrl;
    }

    public String getDiscountUrl() {
        return DiscountUrl;
    }

    public void setDiscountUrl(String discountUrl) {
        DiscountUrl = discountUrl;
    }

    public String getRoomPeopleNum() {
        return RoomPeopleNum;
    }

    public void setRoomPeopleNum(String roomPeopleNum) {
        RoomPeopleNum = roomPeopleNum;
    }

    public String getDynamicId() {
        return DynamicId;
    }

    public void setDynamicId(String dynamicId) {
        DynamicId = dynamicId;
    }

    public String getDynamicContent() {
        return DynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
        DynamicContent = dynamicContent;
    }

    public String getDynamicUrl() {
        return DynamicUrl;
    }

    public void setDynamicUrl(String dynamicUrl) {
        DynamicUrl = dynamicUrl;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }
}
