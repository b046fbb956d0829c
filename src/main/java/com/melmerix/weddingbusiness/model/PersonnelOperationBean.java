/*
 * Holds a status message, a total and a list of results, each holding a Code, a Name and a boolean
 * Flag. None of these classes implements Serializable.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class PersonnelOperationBean {

    private MessageBean Message;
    /**
     * Zero until set, and not derived from the size of Result.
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

        /**
         * This Code is text, unlike the int Code in MessageBean. The two are unrelated fields of
         * different types.
         */
        private String Code;
        private String Name;
        /**
         * Reads false until set. Its accessor pair is isFlag and setFlag.
         */
        private boolean Flag;

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public boolean isFlag() {
            return Flag;
        }

        public void setFlag(boolean Flag) {
            this.Flag = Flag;
        }
    }
}
