/*
 * Holds the detail response for a single cooperation contract: a status message, one Result object
 * rather than a list, and a Total count. The Result carries the contract status as a code and as
 * text, the contract and signing dates, an expiry status, the details of the JiaFang and YiFang
 * sides, the contract body and signature data, all stored without conversion or checks. Each
 * getter returns its field exactly as last set, so a field never set reads null, or 0 for the int
 * ones.
 */
package com.melmerix.weddingbusiness.model;

/**
 * 功能:合作详情
 */
public class CooperationInfoBean {

    /**
     * Message : {"Code":"","Inform":""}
     * Result : {"Id":"","ContractStatus":"","ContractStatusText":"","ContractDate":"","ExpireStatus":"","Comm":"","JiaFang":"","JiaFangFaDing":"","JiaFangAddress":"","JiaFangTel":"","JiaFangShouQuan":"","YiFang":"","YiFangFaDing":"","YiFangAddress":"","YiFangTel":"","ContractContent":"","SignedDate":"","Signature":"","SignatureImg":""}
     * Total : 2
     */

    private MessageBean Message;
    private ResultBean Result;
    /**
     * Total sits beside a single Result object here, and nothing in this class ties its value to
     * Result.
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

    /**
     * setResult replaces the whole result object; fields from an earlier one are not merged in.
     */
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
     * Status block for this response only; it is a separate type from the same-named MessageBean
     * nested in the other beans, even though the fields match.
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

    /**
     * Unlike the list beans, the result is one object, so callers reach these fields through
     * getResult() directly, and getResult() returns null until setResult runs.
     */
    public static class ResultBean {
        /**
         * Id :
         * ContractStatus :
         * ContractStatusText :
         * ContractDate :
         * ExpireStatus :
         * Comm :
         * JiaFang :
         * JiaFangFaDing :
         * JiaFangAddress :
         * JiaFangTel :
         * JiaFangShouQuan :
         * YiFang :
         * YiFangFaDing :
         * YiFangAddress :
         * YiFangTel :
         * ContractContent :
         * SignedDate :
         * Signature :
         * SignatureImg :
         */

        private String Id;
        /**
         * ContractStatus is an int code, and its readable form is carried separately in
         * ContractStatusText; the two are set independently, so nothing here keeps them
         * consistent.
         */
        private int ContractStatus;
        private String ContractStatusText;
        private String ContractDate;
        /**
         * ExpireStatus is a String, not an int like ContractStatus, so checks against it are text
         * comparisons.
         */
        private String ExpireStatus;
        private String Comm;
        /**
         * The JiaFang group has one field more than the YiFang group below: JiaFangShouQuan, which
         * has no YiFang counterpart.
         */
        private String JiaFang;
        private String JiaFangFaDing;
        private String JiaFangAddress;
        private String JiaFangTel;
        private String JiaFangShouQuan;
        private String YiFang;
        private String YiFangFaDing;
        private String YiFangAddress;
        private String YiFangTel;
        /**
         * ContractContent and SignedDate are plain strings; dates are not parsed here, so a caller
         * comparing or formatting them must parse them itself.
         */
        private String ContractContent;
        private String SignedDate;
        /**
         * Signature and SignatureImg are stored independently, and nothing requires either of
         * them, or both, to be set.
         */
        private String Signature;
        private String SignatureImg;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        /**
         * Being a primitive, ContractStatus reads 0 before setContractStatus is called, which a
         * caller cannot tell apart from a real status of 0.
         */
        public int getContractStatus() {
            return ContractStatus;
        }

        public void setContractStatus(int ContractStatus) {
            this.ContractStatus = ContractStatus;
        }

        public String getContractStatusText() {
            return ContractStatusText;
        }

        public void setContractStatusText(String ContractStatusText) {
            this.ContractStatusText = ContractStatusText;
        }

        public String getContractDate() {
            return ContractDate;
        }

        public void setContractDate(String ContractDate) {
            this.ContractDate = ContractDate;
        }

        public String getExpireStatus() {
            return ExpireStatus;
        }

        public void setExpireStatus(String ExpireStatus) {
            this.ExpireStatus = ExpireStatus;
        }

        public String getComm() {
            return Comm;
        }

        public void setComm(String Comm) {
            this.Comm = Comm;
        }

        public String getJiaFang() {
            return JiaFang;
        }

        public void setJiaFang(String JiaFang) {
            this.JiaFang = JiaFang;
        }

        public String getJiaFangFaDing() {
            return JiaFangFaDing;
        }

        public void setJiaFangFaDing(String JiaFangFaDing) {
            this.JiaFangFaDing = JiaFangFaDing;
        }

        public String getJiaFangAddress() {
            return JiaFangAddress;
        }

        public void setJiaFangAddress(String JiaFangAddress) {
            this.JiaFangAddress = JiaFangAddress;
        }

        public String getJiaFangTel() {
            return JiaFangTel;
        }

        public void setJiaFangTel(String JiaFangTel) {
            this.JiaFangTel = JiaFangTel;
        }

        public String getJiaFangShouQuan() {
            return JiaFangShouQuan;
        }

        public void setJiaFangShouQuan(String JiaFangShouQuan) {
            this.JiaFangShouQuan = JiaFangShouQuan;
        }

        public String getYiFang() {
            return YiFang;
        }

        public void setYiFang(String YiFang) {
            this.YiFang = YiFang;
        }

        public String getYiFangFaDing() {
            return YiFangFaDing;
        }

        public void setYiFangFaDing(String YiFangFaDing) {
            this.YiFangFaDing = YiFangFaDing;
        }

        public String getYiFangAddress() {
            return YiFangAddress;
        }

        public void setYiFangAddress(String YiFangAddress) {
            this.YiFangAddress = YiFangAddress;
        }

        public String getYiFangTel() {
            return YiFangTel;
        }

        public void setYiFangTel(String YiFangTel) {
            this.YiFangTel = YiFangTel;
        }

        public String getContractContent() {
            return ContractContent;
        }

        public void setContractContent(String ContractContent) {
            this.ContractContent = ContractContent;
        }

        public String getSignedDate() {
            return SignedDate;
        }

        public void setSignedDate(String SignedDate) {
            this.SignedDate = SignedDate;
        }

        public String getSignature() {
            return Signature;
        }

        public void setSignature(String Signature) {
            this.Signature = Signature;
        }

        public String getSignatureImg() {
            return SignatureImg;
        }

        public void setSignatureImg(String SignatureImg) {
            this.SignatureImg = SignatureImg;
        }
    }
}
