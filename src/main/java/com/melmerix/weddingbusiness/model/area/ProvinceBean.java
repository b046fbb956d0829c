/*
 * Plain data tree for picking a region: provinces hold cities, and cities hold areas. Each level's
 * TreeDataType annotation names the item class that renders it: ProvinceItem, CountyItem and
 * AreaItem in turn.
 */
package com.melmerix.weddingbusiness.model.area;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import java.util.List;

@TreeDataType(bindField = "type", iClass = ProvinceItem.class)
public class ProvinceBean {
    public int provinceId;
    public String provinceName;
    public String provinceText;
    public List<CityBean> citys;

    @TreeDataType(iClass = CountyItem.class)
    public static class CityBean {
        public int cityId;
        public String cityName;
        public String cityText;
        public List<AreasBean> areas;

        @TreeDataType(iClass = AreaItem.class)
        public static class AreasBean {
            public int areaId;
            public String areaName;
            public String areaText;
        }
    }
}
