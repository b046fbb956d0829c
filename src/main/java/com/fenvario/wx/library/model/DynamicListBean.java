/*
 * Models a reply holding a status message, a Total count and a list of entries. Each entry gathers
 * author, cover image, text, counters, file details and two time strings. All types are plain
 * mutable holders: setters store what they receive and getters return it unchanged, with no
 * parsing, derivation or validation. Unset Strings read as null and unset ints as 0.
 */
package com.fenvario.wx.library.model;

import java.util.List;

public class DynamicListBean {

    private MessageBean Message;
    /**
     * Total is not tied to Data.size(), and nothing in this class keeps the two in step.
     */
    private int Total;
    private List<DataBean> Data;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    /**
     * Returns the same list object held in the field, so a caller that adds or removes entries
     * changes this bean too.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * This is a distinct nested type from the MessageBean classes of the other list beans, despite
     * identical fields.
     */
    public static class MessageBean {

        private int Code;
        private String Inform;

        public int getCode() {
            return Code;
        }

        public void setCode(int Code) {
            this.Code = Code;
        }

        public String getInform() {
            return Inform;
        }

        public void setInform(String Inform) {
            this.Inform = Inform;
        }
    }

    public static class DataBean {

        private String DynamicID;
        private String DynamicerHeadportrait;
        private String OccupationCode;
        private String ObjectId;
        private String Title;
        private String CoverImg;
        /**
         * CoverImg_Width and CoverImg_Height are Strings, unlike the int Caption_Width and
         * Caption_Height in DiscountListBean. A caller needing numbers must parse them and handle
         * null or non-numeric text.
         */
        private String CoverImg_Width;
        private String CoverImg_Height;
        private String Content;
        /**
         * The four counters are ints that default to 0, so an entry whose count was never set
         * cannot be told apart from one whose count is truly zero.
         */
        private int BrowseCount;
        private int GivethumbCount;
        private int ShareCount;
        private int CommentsCount;
        private String CorpName;
        /**
         * FileId is text with no link to FileType, so changing one does not update the other.
         */
        private String FileId;
        /**
         * State and FileType are bare ints with no named values or range checks in this class, and
         * any int is stored as given.
         */
        private int State;
        private int FileType;
        /**
         * CreateTime and TimeLag are separate strings. TimeLag is never computed from CreateTime
         * here, so updating one leaves the other unchanged.
         */
        private String CreateTime;
        private String TimeLag;
        private String DynamicerName;

        public String getDynamicID() {
            return DynamicID;
        }

        public void setDynamicID(String DynamicID) {
            this.DynamicID = DynamicID;
        }

        public String getDynamicerHeadportrait() {
            return DynamicerHeadportrait;
        }

        public void setDynamicerHeadportrait(String DynamicerHeadportrait) {
            this.DynamicerHeadportrait = DynamicerHeadportrait;
        }

        public String getOccupationCode() {
            return OccupationCode;
        }

        public void setOccupationCode(String OccupationCode) {
            this.OccupationCode = OccupationCode;
        }

        public String getObjectId() {
            return ObjectId;
        }

        public void setObjectId(String ObjectId) {
            this.ObjectId = ObjectId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getCoverImg() {
            return CoverImg;
        }

        public void setCoverImg(String CoverImg) {
            this.CoverImg = CoverImg;
        }

        public String getCoverImg_Width() {
            return CoverImg_Width;
        }

        public void setCoverImg_Width(String CoverImg_Width) {
            this.CoverImg_Width = CoverImg_Width;
        }

        public String getCoverImg_Height() {
            return CoverImg_Height;
        }

        public void setCoverImg_Height(String CoverImg_Height) {
            this.CoverImg_Height = CoverImg_Height;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getBrowseCount() {
            return BrowseCount;
        }

        public void setBrowseCount(int BrowseCount) {
            this.BrowseCount = BrowseCount;
        }

        public int getGivethumbCount() {
            return GivethumbCount;
        }

        public void setGivethumbCount(int GivethumbCount) {
            this.GivethumbCount = GivethumbCount;
        }

        public int getShareCount() {
            return ShareCount;
        }

        public void setShareCount(int ShareCount) {
            this.ShareCount = ShareCount;
        }

        public int getCommentsCount() {
            return CommentsCount;
        }

        public void setCommentsCount(int CommentsCount) {
            this.CommentsCount = CommentsCount;
        }

        public String getCorpName() {
            return CorpName;
        }

        public void setCorpName(String CorpName) {
            this.CorpName = CorpName;
        }

        public String getFileId() {
            return FileId;
        }

        public void setFileId(String FileId) {
            this.FileId = FileId;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public int getFileType() {
            return FileType;
        }

        public void setFileType(int FileType) {
            this.FileType = FileType;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getTimeLag() {
            return TimeLag;
        }

        public void setTimeLag(String TimeLag) {
            this.TimeLag = TimeLag;
        }

        public String getDynamicerName() {
            return DynamicerName;
        }

        public void setDynamicerName(String DynamicerName) {
            this.DynamicerName = DynamicerName;
        }
    }
}
