/*
 * Response of the filter types of one material tab, shaped like CaseClassifyBean but with its own
 * nested classes. Each ResultBean has an id and a name, and the name is what FilterPopAdapter
 * shows, although the sample below lists only Id.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

/**
 * 素材分类: the filter types of one tab.
 */
public class CaseClassifyTypeBean {

    /**
     * Message : {"Code":200,"Inform":""}
     * Result : [{"Id":""}]
     */

    private MessageBean Message;
    private List<ResultBean> Result;

    public MessageBean getMessage() {
        return Message;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class MessageBean {
        private int Code;
        private String Inform;

        public int getCode() {
            return Code;
        }

        public String getInform() {
            return Inform;
        }
    }

    public static class ResultBean {
        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }
    }
}
