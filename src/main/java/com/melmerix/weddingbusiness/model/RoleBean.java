/*
 * Holds a status message and a list of role entries, each with an id, name and code. The outer
 * class and both nested classes implement Serializable, so a whole instance can go through Java
 * serialization. Accessors only read and store fields.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;
import java.util.List;

public class RoleBean implements Serializable {
    /**
     * Message : {"Code":0,"Inform":"string"}
     * Data : [{"Id":"string","Name":"string","Code":"string"}]
     */

    private MessageBean Message;
    /**
     * Serializing the bean also serializes this list, so the List implementation stored here must
     * itself be serializable or writing the object fails.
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

    public static class MessageBean implements Serializable {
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

    public static class DataBean  implements Serializable{
        /**
         * Id : string
         * Name : string
         * Code : string
         */

        private String Id;
        private String Name;
        /**
         * This Code is a String on each entry, separate from the int Code in MessageBean; the two
         * are not linked.
         */
        private String Code;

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
    }
}
