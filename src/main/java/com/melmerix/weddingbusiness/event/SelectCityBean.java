/*
 * Holds a chosen region's id and name as a mutable pair, the same two fields AreaBean.DataBean
 * carries, so an area entry can be copied into it field by field.
 */
package com.melmerix.weddingbusiness.event;

public class SelectCityBean {
    private String RegionId;
    private String RegionName;

   public SelectCityBean(String regionId,String regionName){
        RegionId=regionId;
        RegionName=regionName;
    }

    public String getRegionId() {
        return RegionId;
    }

    public void setRegionId(String regionId) {
        RegionId = regionId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }
}
