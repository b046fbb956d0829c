/*
 * Response of the material tag list: Message holds the code and text, and Result holds the tags,
 * each an id and a name. Field names match the JSON keys in the sample below, capitals included; a
 * key missing from the response leaves its field null, or 0 for Code.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

/**
 * 素材类型标签: one tab per ResultBean.
 */
public class CaseClassifyBean {

    /**
     * Message : {"Code":200,"Inform":""}
     * Result : [{"Id":"","Name":""}]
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
