/*
 * Holds an image string and an id with getters only; with no setters or constructor, the private
 * fields can be set only through reflection or deserialization.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;

public class AreaImgBean implements Serializable {


    /**
     * Id : af6fb22d-0903-40e8-ac97-9d8208d5111c
     */

    private String Image;
    private String Id;

    public String getImage() {
        return Image;
    }


    public String getId() {
        return Id;
    }

}
