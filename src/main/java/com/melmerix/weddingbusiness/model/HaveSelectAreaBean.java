/*
 * Holds a status message and a list of entries, each with an id, a name, a code, a parent id and
 * an image. In the sample below, the entry's PId is an id of the same form as its own Id, but this
 * class neither looks it up nor checks it.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class HaveSelectAreaBean {

    /**
     * Message : {"Code":0,"Inform":"成功"}
     * Data : [{"Id":"a1adcfc2-c017-4a65-9700-8f570bf678d8","Name":"哈哈哈","Code":"3","PId":"c06c2751-0be7-4ed6-9501-d2bef1e61d65"}]
     */

    private MessageBean Message;
    private List<DataBean> Data;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class MessageBean {
        /**
         * Code : 0
         * Inform : 成功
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

    public static class DataBean {
        /**
         * Id : a1adcfc2-c017-4a65-9700-8f570bf678d8
         * Name : 哈哈哈
         * Code : 3
         * PId : c06c2751-0be7-4ed6-9501-d2bef1e61d65
         */

        private String Id;
        private String Name;
        /**
         * Code is a String even though the sample value is digits, so it compares as text, not as
         * a number.
         */
        private String Code;
        private String PId;
        /**
         * Img is absent from the sample above, so code reading it must allow for null, its value
         * until setImg is called.
         */
        private String Img;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getPId() {
            return PId;
        }

        public void setPId(String PId) {
            this.PId = PId;
        }

        public String getImg() {
            return Img;
        }

        /**
         * The lower camel case parameter is what lets this assignment work without this. Renaming
         * it to Img would make the line assign the parameter to itself.
         */
        public void setImg(String img) {
            Img = img;
        }
    }
}
