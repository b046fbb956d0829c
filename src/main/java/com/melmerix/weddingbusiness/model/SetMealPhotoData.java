/*
 * Holds an ImgCount, a status and a list of areas, each with its id, name and list of images. The
 * outer class, DataList and ImageList declare no constructors and, apart from isTitle, no setters,
 * so outside code can only read these fields.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

public class SetMealPhotoData {

    /**
     * ImgCount : 0
     * Message : {"Code":0,"Inform":"string"}
     * Data : [{"AreaId":"string","AreaName":"string","ImageData":[{"Image":"string"}]}]
     */

    private int ImgCount;
    private ResultCode Message;
    private List<DataList> Data;

    public ResultCode getMessage() {
        return Message;
    }

    /**
     * ImgCount is its own field and is not computed from the ImageData lists.
     */
    public int getImgCount() {
        return ImgCount;
    }

    public List<DataList> getData() {
        return Data;
    }

    public static class DataList{

        /**
         * AreaId : string
         * AreaName : string
         * ImageData : [{"Image":"string"}]
         */

        private String AreaId;
        private String AreaName;
        private List<ImageList> ImageData;
        /**
         * isTitle is the one field with a default, true for every new DataList, and the only one
         * callers can change, through setTitle.
         */
        private boolean isTitle = true;


        public String getAreaId() {
            return AreaId;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setTitle(boolean title) {
            isTitle = title;
        }

        public boolean getTitle() {
            return isTitle;
        }

        public List<ImageList> getImageData() {
            return ImageData;
        }
    }

    public static class ImageList {

        private String Image;


        public String getImage() {
            return Image;
        }

    }
}
