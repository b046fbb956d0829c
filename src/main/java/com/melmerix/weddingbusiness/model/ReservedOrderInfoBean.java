/*
 * Wraps a response of selectable items: a Message status, a Total count and a Result list whose
 * rows each carry an Id, a Name, an upName and a checked flag. Total is stored separately and is
 * never recomputed from the list.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class ReservedOrderInfoBean {

    /**
     * Message : {"Code":1,"Inform":"OK"}
     * Total : 1
     */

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
         * Code : 1
         * Inform : OK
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
     * A row that can be ticked in a list; isChecked is false by default, as in the sample, until
     * setChecked is called.
     */
    public static class ResultBean {
        /**
         * Id : 75F5FB55-F4BC-48E8-83B7-6321F03E48DE
         * isChecked : false
         */

        private String Id;
        private String Name;
        private boolean isChecked;
        private String upName;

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
         * The accessor pair names a property called checked, while the field and the sample key
         * are isChecked, so field-based and accessor-based mappings see different names.
         */
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getUpName() {
            return upName;
        }

        public void setUpName(String upName) {
            this.upName = upName;
        }
    }
}
