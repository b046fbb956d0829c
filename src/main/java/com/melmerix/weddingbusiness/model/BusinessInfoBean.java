/*
 * Holds a single business profile as flat top-level fields, next to a status MessageBean and a
 * loosely typed Data list, rather than inside a nested result object. Values are stored as set,
 * with no checks. Primitive fields default to 0 and all others to null.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class BusinessInfoBean {

    /**
     * Message is declared before the nested MessageBean class and the profile fields after it; the
     * order of declarations has no effect on behaviour.
     */
    private MessageBean Message;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }


    /**
     * This MessageBean is a separate type from the MessageBean nested in the other response
     * classes, even though the fields match, so instances cannot be assigned from one to another.
     */
    public static class MessageBean {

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

    private String Id;
    private String UserId;
    private String Name;
    private String Logo;
    private String Phone;
    private String Address;
    private String Abstract;
    private String CoverMap;
    private String Identity;
    /**
     * region and regionname are lower-case unlike their neighbours, yet their accessors still
     * follow bean naming as getRegion and getRegionname; anything that maps fields by their exact
     * names sees the lower-case spelling.
     */
    private String region;
    private String regionname;
    private String Tag;
    /**
     * Hldb, Xfyl and BasicPreferencesCount are ints and read as 0 when never set.
     */
    private int Hldb;
    private int Xfyl;
    private String MealMark;
    private String ServiceCharge;
    private int BasicPreferencesCount;
    /**
     * licenseImg is lower-case too; its accessors are getLicenseImg and setLicenseImg.
     */
    private String licenseImg;
    private String Principal;
    private String PrincipalTel;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getAbstract() {
        return Abstract;
    }

    public void setAbstract(String Abstract) {
        this.Abstract = Abstract;
    }

    public String getIdentity() {
        return Identity;
    }

    public void setIdentity(String Identity) {
        this.Identity = Identity;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public String getCoverMap() {
        return CoverMap;
    }

    public void setCoverMap(String CoverMap) {
        this.CoverMap = CoverMap;
    }

    public int getHldb() {
        return Hldb;
    }

    /**
     * The parameter hldb differs from the field Hldb only by case, so the plain assignment writes
     * to the field without needing this.
     */
    public void setHldb(int hldb) {
        Hldb = hldb;
    }

    public int getXfyl() {
        return Xfyl;
    }

    public void setXfyl(int Xfyl) {
        this.Xfyl = Xfyl;
    }

    public String getMealMark() {
        return MealMark;
    }

    public void setMealMark(String MealMark) {
        this.MealMark = MealMark;
    }

    public String getServiceCharge() {
        return ServiceCharge;
    }

    public void setServiceCharge(String ServiceCharge) {
        this.ServiceCharge = ServiceCharge;
    }

    public int getBasicPreferencesCount() {
        return BasicPreferencesCount;
    }

    public void setBasicPreferencesCount(int BasicPreferencesCount) {
        this.BasicPreferencesCount = BasicPreferencesCount;
    }

    public String getLicenseImg() {
        return licenseImg;
    }

    public void setLicenseImg(String licenseImg) {
        this.licenseImg = licenseImg;
    }

    public String getPrincipal() {
        return Principal;
    }

    public void setPrincipal(String Principal) {
        this.Principal = Principal;
    }

    public String getPrincipalTel() {
        return PrincipalTel;
    }

    public void setPrincipalTel(String PrincipalTel) {
        this.PrincipalTel = PrincipalTel;
    }
    /**
     * Data uses the wildcard List<?>, so callers can read its elements only as Object and cannot
     * add anything but null through the returned list; the setter accepts a list of any element
     * type, e.g. a List<String>.
     */
    private List<?> Data;

    public List<?> getData() {
        return Data;
    }

    public void setData(List<?> data) {
        this.Data = data;
    }

}
