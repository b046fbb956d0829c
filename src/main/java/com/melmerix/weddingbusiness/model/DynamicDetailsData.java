/*
 * Response for one post's detail: the post's author, time, text, media and counts, the current
 * user's like and follow state, and its comments in Data. State is the only field with a setter,
 * so a like toggle can be reflected in the held object; the other fields change only when the
 * response is loaded again.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

/**
 * One post (动态) with its comments in Data. FileUrl holds comma-separated picture urls, or the
 * video url.
 */
public class DynamicDetailsData {
    private ResultCode Message;
    private String DynamicID;
    private String ObjectId;
    private String DynamicerName;
    private String DynamicerHeadportrait;
    private String CreateTime;
    private String Content;
    private String FileUrl;
    private String CoverImg;
    /**
     * 0 not liked by the user, 1 liked.
     */
    private int State;
    /**
     * 1 the user follows the poster.
     */
    private int FollowState;
    /**
     * The counts are kept as received; setting State does not change them.
     */
    private int GivethumbCount;
    private int CommentsCount;
    /**
     * Comments of the post, one per DataList, which DynamicCommentAdapter shows by name and
     * content; null if the key is absent.
     */
    private List<DataList> Data;

    public ResultCode getMessage() {
        return Message;
    }

    public String getDynamicID() {
        return DynamicID;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public String getDynamicerName() {
        return DynamicerName;
    }

    public String getDynamicerHeadportrait() {
        return DynamicerHeadportrait;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getContent() {
        return Content;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getFollowState() {
        return FollowState;
    }

    public int getGivethumbCount() {
        return GivethumbCount;
    }

    public int getCommentsCount() {
        return CommentsCount;
    }

    public List<DataList> getData() {
        return Data;
    }

    //评论
    public static class DataList {
        /**
         * Ids of the comment and of its writer, kept beside the name and text that are displayed.
         */
        private String CommentsID;
        private String CommentsPeopleId;
        private String CommentsPeopleName;
        private String Content;

        public String getCommentsID() {
            return CommentsID;
        }

        public String getCommentsPeopleId() {
            return CommentsPeopleId;
        }

        public String getCommentsPeopleName() {
            return CommentsPeopleName;
        }

        public String getContent() {
            return Content;
        }
    }
}
