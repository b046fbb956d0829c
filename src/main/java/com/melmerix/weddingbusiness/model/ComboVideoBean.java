/*
 * Title and url of one package video, which ComboVideoAdapter shows and plays.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;

//套系视频
public class ComboVideoBean implements Serializable {
    private String Title;
    private String VideoUrl;

    public String getTitle() {
        return Title;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }
}
