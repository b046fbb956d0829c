/*
 * Holds a status message and a list of entries, each pairing an OccupationID with an
 * OccupationName and an Icon, all as strings. There is no total field, so a count comes from the
 * size of Data, which is null until set. The outer class and both nested types implement
 * Serializable, as Java serialization needs for every reachable object.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;
import java.util.List;

public class PersonnelBean implements Serializable {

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

    public static class MessageBean implements Serializable {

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

    /**
     * No equals or hashCode, so entries compare by identity, and looking one up by OccupationID
     * means scanning the list.
     */
    public static class DataBean implements Serializable {

        private String OccupationID;
        private String OccupationName;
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
