/*
 * Response of one page of posts: Message holds the result code, TotalCount the total across pages,
 * and Data this page's entries. Each entry carries the ids, cover, text, and the poster's name and
 * avatar that a list row needs.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.io.Serializable;
import java.util.List;

/**
 * One page of posts (动态). Each DataList is Serializable, as it is passed to the detail screen.
 */
public class DynamicData {
    private ResultCode Message;
    /**
     * The total across all pages, not the size of Data.
     */
    private int TotalCount;
    private List<DataList> Data;

    public ResultCode getMessage() {
        return Message;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public List<DataList> getData() {
        return Data;
    }

    public static class DataList implements Serializable {
        private String DynamicID;
        private String ObjectId;
        /**
         * 1 pictures, 2 video.
         */
        private int FileType;
        private String CoverImg;
        private String Content;
        private String DynamicerName;
        private String DynamicerHeadportrait;

        public String getDynamicID() {
            return DynamicID;
        }

        public String getObjectId() {
            return ObjectId;
        }

        public int getFileType() {
            return FileType;
        }

        public String getCoverImg() {
            return CoverImg;
        }

        public String getContent() {
            return Content;
        }

        public String getDynamicerName() {
            return DynamicerName;
        }

        public String getDynamicerHeadportrait() {
            return DynamicerHeadportrait;
        }
    }
}
