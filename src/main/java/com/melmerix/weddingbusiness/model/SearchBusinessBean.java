/*
 * Carries a search response: a status message, a Total value and a list of result entries, each
 * with an id, name, HeadUrl, area name and address. All accessors store or return their field
 * unchanged, and every field starts null except Total, which starts at 0.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class SearchBusinessBean {

    /**
     * Message : {"Code":0,"Inform":"string"}
     * Total : 0
     * Result : [{"Id":"string","Name":"string","HeadUrl":"string","AreaName":"string","Address":"string"}]
     */

    private MessageBean Message;
    /**
     * Total is independent of the size of Result; nothing here keeps the two in step.
     */
    private int Total;
    /**
     * Result stays null until setResult is called; code that shows results should handle null as
     * well as an empty list.
     */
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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    public static class MessageBean {
        /**
         * Code : 0
         * Inform : string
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
         * Id : string
         * Name : string
         * HeadUrl : string
         * AreaName : string
         * Address : string
         */

        private String Id;
        private String Name;
        /**
         * HeadUrl is held as text and not checked, so a blank or malformed value reaches the
         * caller as is.
         */
        private String HeadUrl;
        private String AreaName;
        private String Address;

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

        public String getHeadUrl() {
            return HeadUrl;
        }

        public void setHeadUrl(String HeadUrl) {
            this.HeadUrl = HeadUrl;
        }

        public String getAreaName() {
            return AreaName;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }
    }
}
