/*
 * Describes an occupation entry by id, name and icon string. It is Serializable with no declared
 * serialVersionUID, so one is computed from the class shape, and changing the fields makes copies
 * serialized earlier unreadable.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;

public class AddBanquetIdentityBean implements Serializable {
    private String OccupationName;
    private String Icon;
    private String OccupationID;

    public AddBanquetIdentityBean() {
    }

    /**
     * Takes id first, then name, then icon, unlike the field order; all three are Strings, so a
     * misordered call still compiles.
     */
    public AddBanquetIdentityBean(String occupationID, String occupationName, String icon) {
        OccupationID = occupationID;
        OccupationName = occupationName;
        Icon = icon;
    }

    public String getOccupationID() {
        return OccupationID;
    }

    public void setOccupationID(String occupationID) {
        OccupationID = occupationID;
    }

    public String getOccupationName() {
        return OccupationName;
    }

    public void setOccupationName(String occupationName) {
        this.OccupationName = occupationName;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

}
