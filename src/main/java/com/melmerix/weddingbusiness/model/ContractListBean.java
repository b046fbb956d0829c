/*
 * Holds a grouped contact list response: a status message, a total, and a list of groups. Each
 * group has an id, a name and its own list of entries carrying name, phone, identity, a
 * registration flag, a price and a local check flag. Every level implements Serializable, so the
 * whole tree can be written out with Java serialization as long as the List objects placed in it
 * are serializable too. No serialVersionUID is declared, so the JVM derives one from each class's
 * shape, and adding or removing a field makes earlier serialized forms unreadable.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;
import java.util.List;

public class ContractListBean implements Serializable {


    /**
     * Message : {"Code":"","Inform":""}
     * Total : 2
     * Result : [{"GroupId":"","GroupName":"","Data":[{"Id":"","Name":"","Phone":"","Identity":"","IsRegist":true}]}]
     */

    private MessageBean Message;
    /**
     * Total is stored as given and is not derived from the number of groups or entries.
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

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * Nested types must implement Serializable as well, because a non-serializable object held in
     * a field makes writing the outer bean fail with NotSerializableException.
     */
    public static class MessageBean  implements Serializable{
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

    public static class ResultBean implements Serializable{
        /**
         * GroupId :
         * GroupName :
         * Data : [{"Id":"","Name":"","Phone":"","Identity":"","IsRegist":true}]
         */

        private String GroupId;
        private String GroupName;
        /**
         * Data is the group's own entry list and may be null when never set; getData returns that
         * same list, not a copy.
         */
        private List<DataBean> Data;

        public String getGroupId() {
            return GroupId;
        }

        public void setGroupId(String GroupId) {
            this.GroupId = GroupId;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        public static class DataBean  implements Serializable {
            /**
             * Id :
             * Name :
             * Phone :
             * Identity :
             * IsRegist : true
             */

            private String Id;
            private String Name;
            private String Phone;
            private String Identity;
            /**
             * IdentityName and Price do not appear in the sample above, and Price is a String, so
             * numeric use needs it parsed first.
             */
            private String IdentityName;
            private boolean IsRegist;
            /**
             * isCheck is public and also has isCheck/setCheck accessors, so a direct field write
             * and setCheck change the same value; it starts false for every new entry. It is not
             * transient, so its state is saved with the rest of the entry when serialized.
             */
            public boolean isCheck=false;

            private String Price;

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

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public String getIdentity() {
                return Identity;
            }

            public void setIdentity(String Identity) {
                this.Identity = Identity;
            }

            public boolean isIsRegist() {
                return IsRegist;
            }

            public void setIsRegist(boolean IsRegist) {
                this.IsRegist = IsRegist;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public String getIdentityName() {
                return IdentityName;
            }

            public void setIdentityName(String identityName) {
                IdentityName = identityName;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String price) {
                Price = price;
            }
        }
    }
}
