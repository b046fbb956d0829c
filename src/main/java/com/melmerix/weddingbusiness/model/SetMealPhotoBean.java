package com.melmerix.weddingbusiness.model;

/**
 * One row of the combo photo list: either an area title (isTitle) or one photo of that area.
 */
public class SetMealPhotoBean {
    private boolean isTitle;
    private String areaId;
    private String areaName;
    private int areaIndex;
    private String image;

    public SetMealPhotoBean(boolean isTitle, String areaId, String areaName, int areaIndex) {
        this.isTitle = isTitle;
        this.areaId = areaId;
        this.areaName = areaName;
        this.areaIndex = areaIndex;
    }

    public SetMealPhotoBean(String image) {
        this.image = image;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getImage() {
        return image;
    }
}
