/*
 * Models a case detail response made of a status MessageBean, a single ResultBean rather than a
 * list, and a Total count. The ResultBean holds title, content, image, file and source fields as
 * Strings, plus an int SourceType, an int Times and a boolean IsMyMaterial.
 */
package com.melmerix.weddingbusiness.model;

public class CaseDetailBean {

    private MessageBean Message;
    /**
     * Result is a single object, not a list as in the hotel list classes, so Total here cannot
     * serve as a size of Result.
     */
    private ResultBean Result;
    private int Total;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public ResultBean getResult() {
        return Result;
    }

    public void setResult(ResultBean Result) {
        this.Result = Result;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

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

    public static class ResultBean {

        private String Id;
        private String Title;
        private String Content;
        /**
         * DetailImgs and DetailImgsUrl are each held as a single String; this class neither splits
         * nor joins them.
         */
        private String DetailImgs;
        private String DetailImgsUrl;
        private String FileUrl;
        private String Source;
        private int SourceType;
        /**
         * CreateTime is kept as a String, so no date parsing or time zone handling takes place
         * here.
         */
        private String CreateTime;
        private int Times;
        /**
         * IsMyMaterial is a primitive boolean and reads false when unset.
         */
        private boolean IsMyMaterial;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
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

        public String getDetailImgs() {
            return DetailImgs;
        }

        public void setDetailImgs(String DetailImgs) {
            this.DetailImgs = DetailImgs;
        }

        public String getDetailImgsUrl() {
            return DetailImgsUrl;
        }

        public void setDetailImgsUrl(String DetailImgsUrl) {
            this.DetailImgsUrl = DetailImgsUrl;
        }

        public String getFileUrl() {
            return FileUrl;
        }

        public void setFileUrl(String FileUrl) {
            this.FileUrl = FileUrl;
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
         * Under JavaBeans introspection, the pair isIsMyMaterial and setIsMyMaterial forms one
         * property named isMyMaterial; renaming either method breaks that pairing.
         */
        public boolean isIsMyMaterial() {
            return IsMyMaterial;
        }

        public void setIsMyMaterial(boolean IsMyMaterial) {
            this.IsMyMaterial = IsMyMaterial;
        }
    }
}
