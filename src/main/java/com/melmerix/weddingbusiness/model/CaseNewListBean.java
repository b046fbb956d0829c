/*
 * Holds one paged list response: a status message, a total count and a list of result items. Each
 * item carries text, file and source fields plus a flag for whether it belongs to the current
 * user's material. The classes only store references: getters return the same objects that were
 * set, with no copying or checking, so the list stays null until it is set. Field names are
 * spelled exactly as the keys of the sample JSON below, capital first letter included.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class CaseNewListBean {


    /**
     * Message : {"Code":"","Inform":""}
     * Total : 2
     * Result : [{"Id":"","Title":"","Content":"","File":"","Source":"","SourceType":1,"Type":1,"CreateTime":"","Times":"","IsMyMaterial":true}]
     */

    private MessageBean Message;
    /**
     * Total is a count kept apart from the list size, and nothing here keeps the two equal: Total
     * can read 2 while Result holds one entry or is null.
     */
    private int Total;
    private List<ResultBean> Result;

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
     * Returns the stored list itself, so a caller that adds or removes items changes this bean's
     * contents.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Nested status block; it is its own type, separate from the same-named MessageBean classes in
     * the other response beans, so instances cannot be passed between them.
     */
    public static class MessageBean {
        /**
         * Code :
         * Inform :
         */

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

    public static class ResultBean {
        /**
         * Id :
         * Title :
         * Content :
         * File :
         * Source :
         * SourceType : 1
         * Type : 1
         * CreateTime :
         * Times :
         * IsMyMaterial : true
         */

        private String Id;

        /**
         * TId and TypeName do not appear in the sample above, and they stay null unless their
         * setters are called.
         */
        private String TId;
        private String TypeName;

        private String Title;
        private String Content;
        private String File;
        private String Source;
        /**
         * SourceType, Type and Times are primitive ints and read 0 when never set, while the
         * String fields read null.
         */
        private int SourceType;
        private int Type;
        private String CreateTime;
        private int Times;
        private boolean IsMyMaterial;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getTId() {
            return TId;
        }

        public void setTId(String tId) {
            TId = tId;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getFile() {
            return File;
        }

        public void setFile(String File) {
            this.File = File;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String Source) {
            this.Source = Source;
        }

        public int getSourceType() {
            return SourceType;
        }

        public void setSourceType(int SourceType) {
            this.SourceType = SourceType;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getTimes() {
            return Times;
        }

        public void setTimes(int Times) {
            this.Times = Times;
        }

        /**
         * The getter name is built from the field name IsMyMaterial with the boolean "is" prefix
         * added, which gives the doubled "isIs"; an unset value reads false.
         */
        public boolean isIsMyMaterial() {
            return IsMyMaterial;
        }

        public void setIsMyMaterial(boolean IsMyMaterial) {
            this.IsMyMaterial = IsMyMaterial;
        }
    }
}
