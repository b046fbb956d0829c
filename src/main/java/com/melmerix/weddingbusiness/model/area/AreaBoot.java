/*
 * Holder for a region's name and id text; getRegionID returns the RegionId field.
 */
package com.melmerix.weddingbusiness.model.area;

import java.io.Serializable;

public class AreaBoot implements Serializable {
    private String id="";
    private String RegionName;
    private String RegionId;

    public String getRegionID() {
        return RegionId;
    }

    public String getRegionName() {
        return RegionName;
    }


}
