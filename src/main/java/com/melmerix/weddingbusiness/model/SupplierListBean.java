/*
 * Models a supplier list response in three levels: a MessageBean status with a Total, a list of
 * ResultBean groups, and the DataBean entries inside each group. Each group has an Id, a Name and
 * its own Data list. Each entry has contact, price, registration, feedback and creator fields.
 * Callers walk Result, then each group's Data, to reach single entries. Total is stored on its own
 * and is never checked against the size of Result or of any Data list. Lists left unset are null
 * rather than empty.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class SupplierListBean {

    private MessageBean Message;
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

    public static class MessageBean {
        /**
         * Code : 0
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

        private String Id;
        private String Name;
        /**
         * The setter stores the given list reference as it is, so the group and the caller share
         * one list object, and later changes through either are seen by both.
         */
        private List<DataBean> Data;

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

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        public static class DataBean {

            private String Id;
            private String Name;
            private String Phone;
            /**
             * IsRegist is a primitive boolean, so an entry whose source never sets it reads as
             * false.
             */
            private boolean IsRegist;
            /**
             * CostPrice is text, so sums or comparisons need parsing first.
             */
            private String CostPrice;
            private String Info;
            private String InfoData;
            private String Identity;
            private String CreateTime;
            /**
             * Type and FeedBack are bare integer codes. FeedBackText is a separate field, and
             * nothing here keeps it in step with FeedBack.
             */
            private int Type;
            private int FeedBack;
            private String FeedBackText;
            /**
             * CreateUserId and CreateUserText are likewise independent; setting one leaves the
             * other unchanged.
             */
            private String CreateUserId;
            private String CreateUserText;
            // 公司名称
            private String CropName;
            private String IdentityName;

            public String getCropName() {
                return CropName;
            }

            /**
             * The parameter name differs from the field only in case, so the bare name on the left
             * is the field. If the parameter were renamed to CropName, the line would assign the
             * parameter and leave the field unset; setIdentityName below depends on the same
             * pattern.
             */
            public void setCropName(String cropName) {
                CropName = cropName;
            }

            public String getIdentityName() {
                return IdentityName;
            }

            public void setIdentityName(String identityName) {
                IdentityName = identityName;
            }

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

            /**
             * The name is the boolean getter prefix "is" followed by the field name IsRegist,
             * which gives the doubled form. Renaming it changes the property name that any
             * name-based tooling derives from the getter.
             */
            public boolean isIsRegist() {
                return IsRegist;
            }

            public void setIsRegist(boolean IsRegist) {
                this.IsRegist = IsRegist;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public String getCostPrice() {
                return CostPrice;
            }

            public void setCostPrice(String CostPrice) {
                this.CostPrice = CostPrice;
            }

            public String getInfo() {
                return Info;
            }

            public void setInfo(String Info) {
                this.Info = Info;
            }

            public String getInfoData() {
                return InfoData;
            }

            public void setInfoData(String InfoData) {
                this.InfoData = InfoData;
            }

            public String getIdentity() {
                return Identity;
            }

            public void setIdentity(String Identity) {
                this.Identity = Identity;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public int getFeedBack() {
                return FeedBack;
            }

            public void setFeedBack(int FeedBack) {
                this.FeedBack = FeedBack;
            }

            public String getFeedBackText() {
                return FeedBackText;
            }

            public void setFeedBackText(String FeedBackText) {
                this.FeedBackText = FeedBackText;
            }

            public String getCreateUserId() {
                return CreateUserId;
            }

            public void setCreateUserId(String CreateUserId) {
                this.CreateUserId = CreateUserId;
            }

            public String getCreateUserText() {
                return CreateUserText;
            }

            public void setCreateUserText(String CreateUserText) {
                this.CreateUserText = CreateUserText;
            }
        }
    }
}
