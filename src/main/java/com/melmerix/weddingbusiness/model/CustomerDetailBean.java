/*
 * Holds the detail response for one customer record: a status message, a single Result and a Total
 * count. The Result gathers status and button codes with their texts, the groom's and bride's
 * names, phones and birth values, the wedding date, hotel and banquet details, budget and paid
 * amounts, the ids and names of several assigned users, source and referral data, pledge and
 * pledge-return details, other contract strings, and two payment lists. Every class in the tree
 * implements Serializable, so the whole record can be written out with Java serialization. All
 * values are stored exactly as set, with no conversion or checks.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;
import java.util.List;

public class CustomerDetailBean implements Serializable{


    /**
     * Message : {"Code":"","Inform":""}
     * Result : {"Id":"","Status":2,"StatusText":"","Btn":1,"BtnText":"","GroomName":"","GroomPhone":"","BrideName":"","BridePhone":"","GroomBirth":"","BridgeBirth":"","WeddingDate":"","HotelName":"","HotelId":"","HotelAddress":"","BanquetName":"","Time":"","BudgetMoney":"","PayMoney":"","InputUserId":"","InputUserName":"","ReceiptUserId":"","ReceiptUserName":"","PlanningUserId":"","PlanningUserName":"","ForeignUserId":"","ForeignUserName":"","Source":1,"Recommender":"","Remark":"","RefundText":"","CashPledge":"","CashPledgeDate":"","CashPledgeUser":"","CashPledgeUser_Text":"","CashPledgeBack":"","CashPledgeBackDate":"","CashPledgeBackUser":"","CashPledgeBackUser_Text":"","OtherContract":["string"],"EarnestList":[{"Amount":"","Source":1,"UserPhone":"","PayTime":"","UserId":""}],"FinalList":[{"Amount":"","Source":1,"UserPhone":"","PayTime":"","UserId":""}]}
     * Total : 2
     */

    private MessageBean Message;
    /**
     * Result is one object, not a list; it reads null until setResult runs, so callers must check
     * it before reaching any customer field.
     */
    private ResultBean Result;
    /**
     * Total is kept alongside the single Result and is not computed from anything in it.
     */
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

    /**
     * The nested classes are static, so they hold no reference to an enclosing instance and each
     * can be serialized on its own; each must still implement Serializable for the outer object to
     * serialize.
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

    /**
     * None of these classes declares a serialVersionUID, so the JVM derives one from each class's
     * structure; adding, removing or retyping a field here makes objects serialized earlier fail
     * to read back with InvalidClassException.
     */
    public static class ResultBean  implements Serializable{
        /**
         * Id :
         * Status : 2
         * StatusText :
         * Btn : 1
         * BtnText :
         * GroomName :
         * GroomPhone :
         * BrideName :
         * BridePhone :
         * GroomBirth :
         * BridgeBirth :
         * WeddingDate :
         * HotelName :
         * HotelId :
         * HotelAddress :
         * BanquetName :
         * Time :
         * BudgetMoney :
         * PayMoney :
         * InputUserId :
         * InputUserName :
         * ReceiptUserId :
         * ReceiptUserName :
         * PlanningUserId :
         * PlanningUserName :
         * ForeignUserId :
         * ForeignUserName :
         * Source : 1
         * Recommender :
         * Remark :
         * RefundText :
         * CashPledge :
         * CashPledgeDate :
         * CashPledgeUser :
         * CashPledgeUser_Text :
         * CashPledgeBack :
         * CashPledgeBackDate :
         * CashPledgeBackUser :
         * CashPledgeBackUser_Text :
         * OtherContract : ["string"]
         * EarnestList : [{"Amount":"","Source":1,"UserPhone":"","PayTime":"","UserId":""}]
         * FinalList : [{"Amount":"","Source":1,"UserPhone":"","PayTime":"","UserId":""}]
         */

        private String Id;
        /**
         * Status and Btn are int codes, each paired with a text field, StatusText and BtnText. A
         * code and its text are set separately, so nothing here keeps them in step, and both codes
         * read 0 when never set.
         */
        private int Status;
        private String StatusText;
        private int Btn;
        private String BtnText;
        private String GroomName;
        private String GroomPhone;
        private String BrideName;
        private String BridePhone;
        /**
         * GroomBirth and BridgeBirth are strings, not dates, and the BridgeBirth spelling carries
         * through to its getter and setter names.
         */
        private String GroomBirth;
        private String BridgeBirth;
        /**
         * WeddingDate and Time are both plain strings kept separately with no parsing, so ordering
         * or comparing them needs them converted first.
         */
        private String WeddingDate;
        private String HotelName;
        /**
         * HotelId is set apart from HotelName and HotelAddress, so changing the id does not update
         * the name or the address.
         */
        private String HotelId;
        private String HotelAddress;
        private String BanquetName;
        private String Time;
        /**
         * BudgetMoney and PayMoney are strings, so a difference such as budget minus paid needs
         * both parsed: "5000" and "2000" parse to 5000 and 2000, which gives 3000, while a null or
         * empty value makes Double.parseDouble throw.
         */
        private String BudgetMoney;
        private String PayMoney;
        /**
         * Each assigned user appears as an Id and Name pair (Input, Receipt, Planning, Foreign).
         * The pairs are independent fields, so a changed id leaves its name as it was unless the
         * name is set too.
         */
        private String InputUserId;
        private String InputUserName;
        private String ReceiptUserId;
        private String ReceiptUserName;
        private String PlanningUserId;
        private String PlanningUserName;
        private String ForeignUserId;
        private String ForeignUserName;
        /**
         * Source is an int code that reads 0 if never set; the payment list items carry their own
         * Source field, separate from this one.
         */
        private int Source;
        private String Recommender;
        private String Remark;
        /**
         * RefundText, Remark and Recommender are free strings with no format rule in this class.
         */
        private String RefundText;
        /**
         * The pledge fields come in two matching groups, one for taking the pledge and one for
         * returning it, each with an amount, a date, a user and a user text. The groups are not
         * linked, so setting one leaves the other untouched.
         */
        private String CashPledge;
        private String CashPledgeDate;
        private String CashPledgeUser;
        /**
         * The _Text fields keep the underscore in their names, so their accessors are
         * getCashPledgeUser_Text and setCashPledgeUser_Text rather than camel-case forms.
         */
        private String CashPledgeUser_Text;
        private String CashPledgeBack;
        private String CashPledgeBackDate;
        private String CashPledgeBackUser;
        private String CashPledgeBackUser_Text;
        /**
         * OtherContract holds plain strings, one per entry, and may be null when never set.
         */
        private List<String> OtherContract;
        /**
         * EarnestList and FinalList hold two different item types with the same fields, so an
         * EarnestListBean cannot go into FinalList, or the reverse, without copying its values.
         */
        private List<EarnestListBean> EarnestList;
        private List<FinalListBean> FinalList;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getStatusText() {
            return StatusText;
        }

        public void setStatusText(String StatusText) {
            this.StatusText = StatusText;
        }

        public int getBtn() {
            return Btn;
        }

        public void setBtn(int Btn) {
            this.Btn = Btn;
        }

        public String getBtnText() {
            return BtnText;
        }

        public void setBtnText(String BtnText) {
            this.BtnText = BtnText;
        }

        public String getGroomName() {
            return GroomName;
        }

        public void setGroomName(String GroomName) {
            this.GroomName = GroomName;
        }

        public String getGroomPhone() {
            return GroomPhone;
        }

        public void setGroomPhone(String GroomPhone) {
            this.GroomPhone = GroomPhone;
        }

        public String getBrideName() {
            return BrideName;
        }

        public void setBrideName(String BrideName) {
            this.BrideName = BrideName;
        }

        public String getBridePhone() {
            return BridePhone;
        }

        public void setBridePhone(String BridePhone) {
            this.BridePhone = BridePhone;
        }

        public String getGroomBirth() {
            return GroomBirth;
        }

        public void setGroomBirth(String GroomBirth) {
            this.GroomBirth = GroomBirth;
        }

        public String getBridgeBirth() {
            return BridgeBirth;
        }

        public void setBridgeBirth(String BridgeBirth) {
            this.BridgeBirth = BridgeBirth;
        }

        public String getWeddingDate() {
            return WeddingDate;
        }

        public void setWeddingDate(String WeddingDate) {
            this.WeddingDate = WeddingDate;
        }

        public String getHotelName() {
            return HotelName;
        }

        public void setHotelName(String HotelName) {
            this.HotelName = HotelName;
        }

        public String getHotelId() {
            return HotelId;
        }

        public void setHotelId(String HotelId) {
            this.HotelId = HotelId;
        }

        public String getHotelAddress() {
            return HotelAddress;
        }

        public void setHotelAddress(String HotelAddress) {
            this.HotelAddress = HotelAddress;
        }

        public String getBanquetName() {
            return BanquetName;
        }

        public void setBanquetName(String BanquetName) {
            this.BanquetName = BanquetName;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getBudgetMoney() {
            return BudgetMoney;
        }

        public void setBudgetMoney(String BudgetMoney) {
            this.BudgetMoney = BudgetMoney;
        }

        public String getPayMoney() {
            return PayMoney;
        }

        public void setPayMoney(String PayMoney) {
            this.PayMoney = PayMoney;
        }

        public String getInputUserId() {
            return InputUserId;
        }

        public void setInputUserId(String InputUserId) {
            this.InputUserId = InputUserId;
        }

        public String getInputUserName() {
            return InputUserName;
        }

        public void setInputUserName(String InputUserName) {
            this.InputUserName = InputUserName;
        }

        public String getReceiptUserId() {
            return ReceiptUserId;
        }

        public void setReceiptUserId(String ReceiptUserId) {
            this.ReceiptUserId = ReceiptUserId;
        }

        public String getReceiptUserName() {
            return ReceiptUserName;
        }

        public void setReceiptUserName(String ReceiptUserName) {
            this.ReceiptUserName = ReceiptUserName;
        }

        public String getPlanningUserId() {
            return PlanningUserId;
        }

        public void setPlanningUserId(String PlanningUserId) {
            this.PlanningUserId = PlanningUserId;
        }

        public String getPlanningUserName() {
            return PlanningUserName;
        }

        public void setPlanningUserName(String PlanningUserName) {
            this.PlanningUserName = PlanningUserName;
        }

        public String getForeignUserId() {
            return ForeignUserId;
        }

        public void setForeignUserId(String ForeignUserId) {
            this.ForeignUserId = ForeignUserId;
        }

        public String getForeignUserName() {
            return ForeignUserName;
        }

        public void setForeignUserName(String ForeignUserName) {
            this.ForeignUserName = ForeignUserName;
        }

        public int getSource() {
            return Source;
        }

        public void setSource(int Source) {
            this.Source = Source;
        }

        public String getRecommender() {
            return Recommender;
        }

        public void setRecommender(String Recommender) {
            this.Recommender = Recommender;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getRefundText() {
            return RefundText;
        }

        public void setRefundText(String RefundText) {
            this.RefundText = RefundText;
        }

        public String getCashPledge() {
            return CashPledge;
        }

        public void setCashPledge(String CashPledge) {
            this.CashPledge = CashPledge;
        }

        public String getCashPledgeDate() {
            return CashPledgeDate;
        }

        public void setCashPledgeDate(String CashPledgeDate) {
            this.CashPledgeDate = CashPledgeDate;
        }

        public String getCashPledgeUser() {
            return CashPledgeUser;
        }

        public void setCashPledgeUser(String CashPledgeUser) {
            this.CashPledgeUser = CashPledgeUser;
        }

        public String getCashPledgeUser_Text() {
            return CashPledgeUser_Text;
        }

        public void setCashPledgeUser_Text(String CashPledgeUser_Text) {
            this.CashPledgeUser_Text = CashPledgeUser_Text;
        }

        public String getCashPledgeBack() {
            return CashPledgeBack;
        }

        public void setCashPledgeBack(String CashPledgeBack) {
            this.CashPledgeBack = CashPledgeBack;
        }

        public String getCashPledgeBackDate() {
            return CashPledgeBackDate;
        }

        public void setCashPledgeBackDate(String CashPledgeBackDate) {
            this.CashPledgeBackDate = CashPledgeBackDate;
        }

        public String getCashPledgeBackUser() {
            return CashPledgeBackUser;
        }

        public void setCashPledgeBackUser(String CashPledgeBackUser) {
            this.CashPledgeBackUser = CashPledgeBackUser;
        }

        public String getCashPledgeBackUser_Text() {
            return CashPledgeBackUser_Text;
        }

        public void setCashPledgeBackUser_Text(String CashPledgeBackUser_Text) {
            this.CashPledgeBackUser_Text = CashPledgeBackUser_Text;
        }

        /**
         * Returns the stored list itself rather than a copy, so edits made by a caller change this
         * record.
         */
        public List<String> getOtherContract() {
            return OtherContract;
        }

        /**
         * Replaces the list reference; for the bean to serialize, the list passed in must itself
         * be serializable, as ArrayList is.
         */
        public void setOtherContract(List<String> OtherContract) {
            this.OtherContract = OtherContract;
        }

        public List<EarnestListBean> getEarnestList() {
            return EarnestList;
        }

        public void setEarnestList(List<EarnestListBean> EarnestList) {
            this.EarnestList = EarnestList;
        }

        public List<FinalListBean> getFinalList() {
            return FinalList;
        }

        public void setFinalList(List<FinalListBean> FinalList) {
            this.FinalList = FinalList;
        }

        /**
         * One entry of the earnest list: an amount string, a source code, the payer's phone, a pay
         * time and a user id. Because it is nested statically, it can be created without any
         * ResultBean instance.
         */
        public static class EarnestListBean  implements Serializable{
            /**
             * Amount :
             * Source : 1
             * UserPhone :
             * PayTime :
             * UserId :
             */

            private String Amount;
            /**
             * Source defaults to 0 when never set, which cannot be told apart from a real code of
             * 0.
             */
            private int Source;
            private String UserPhone;
            private String PayTime;
            private String UserId;

            /**
             * Amount is a string, so summing the list needs each entry parsed: entries "100" and
             * "250" give 350, and a null Amount makes Double.parseDouble throw.
             */
            public String getAmount() {
                return Amount;
            }

            public void setAmount(String Amount) {
                this.Amount = Amount;
            }

            public int getSource() {
                return Source;
            }

            public void setSource(int Source) {
                this.Source = Source;
            }

            public String getUserPhone() {
                return UserPhone;
            }

            public void setUserPhone(String UserPhone) {
                this.UserPhone = UserPhone;
            }

            public String getPayTime() {
                return PayTime;
            }

            public void setPayTime(String PayTime) {
                this.PayTime = PayTime;
            }

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String UserId) {
                this.UserId = UserId;
            }
        }

        /**
         * Has the same five fields as EarnestListBean but is a distinct class, so code handling
         * both lists must treat them separately or copy values across.
         */
        public static class FinalListBean implements Serializable {
            /**
             * Amount :
             * Source : 1
             * UserPhone :
             * PayTime :
             * UserId :
             */

            private String Amount;
            private int Source;
            private String UserPhone;
            private String PayTime;
            private String UserId;

            /**
             * Amount here is also a string and needs the same parsing as in the earnest entries
             * before any arithmetic.
             */
            public String getAmount() {
                return Amount;
            }

            public void setAmount(String Amount) {
                this.Amount = Amount;
            }

            public int getSource() {
                return Source;
            }

            public void setSource(int Source) {
                this.Source = Source;
            }

            public String getUserPhone() {
                return UserPhone;
            }

            public void setUserPhone(String UserPhone) {
                this.UserPhone = UserPhone;
            }

            /**
             * PayTime is kept as text without parsing, so sorting entries by time needs it
             * converted first.
             */
            public String getPayTime() {
                return PayTime;
            }

            public void setPayTime(String PayTime) {
                this.PayTime = PayTime;
            }

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String UserId) {
                this.UserId = UserId;
            }
        }
    }
}
