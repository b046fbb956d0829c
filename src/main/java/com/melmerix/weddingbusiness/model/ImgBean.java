/*
 * Holds an image id and its URL as strings that can be read but not changed, since the class has
 * getters and no setters.
 */
package com.melmerix.weddingbusiness.model;

public class ImgBean {
    private String ImgId;
    private String ImgUrl;

    public String getImgId() {
        return ImgId;
    }

    public String getImgUrl() {
        return ImgUrl;
    }
}
