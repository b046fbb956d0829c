/*
 * Holds a status message and a list of occupation entries, each with an OccupationID,
 * OccupationName and Icon string. Unlike RoleBean it does not implement Serializable, so writing
 * it with Java serialization would fail. Accessors only read and store fields.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class SelectJobBean {
    /**
     * Message : {"Code":0,"Inform":"string"}
     * Data : [{"OccupationID":"string","OccupationName":"string","Icon":"string"}]
     */

    private MessageBean Message;
    /**
     * Data is null until setData is called; the setter keeps the caller's list rather than a copy,
     * so later edits to that list show up here.
     */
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

    public static class DataBean {
        /**
         * OccupationID : string
         * OccupationName : string
         * Icon : string
         */

        private String OccupationID;
        private String OccupationName;
        /**
         * Icon is text and unchecked, so an empty or null value passes straight through to
         * whatever displays it.
         */
        private String Icon;

        public String getOccupationID() {
            return OccupationID;
        }

        public void setOccupationID(String OccupationID) {
            this.OccupationID = OccupationID;
        }

        public String getOccupationName() {
            return OccupationName;
        }

        public void setOccupationName(String OccupationName) {
            this.OccupationName = OccupationName;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }
    }
}
