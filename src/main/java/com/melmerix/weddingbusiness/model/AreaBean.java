/*
 * Models a region list response: a status message plus a list of entries, each pairing a region id
 * with a region name. Getters return the stored objects as they are, so an absent Data list comes
 * back null, not empty, and callers must check before iterating.
 */
package com.melmerix.weddingbusiness.model;

import java.util.List;

public class AreaBean {
    /**
     * Message : {"Code":0,"Inform":null}
     * Data : [{"RegionId":"8656c10e-0fca-49be-8ab3-3fd896758472","RegionName":"合肥"},{"RegionId":"fac02322-ba31-429f-9b01-c5c489f51409","RegionName":"安徽"},{"RegionId":"2bf17e9b-54e2-4fab-b682-dda6417db617","RegionName":"北京"},{"RegionId":"4ee3bfed-ef3d-4cf8-bf13-879bbe00b57f","RegionName":"上海"},{"RegionId":"f73cc5ab-10dc-4bdd-9f8d-de4c13ec285a","RegionName":"南宁"},{"RegionId":"2359e55a-36b2-4009-a897-e57618d18fd9","RegionName":"乌拉圭"},{"RegionId":"08a3027f-8881-4ea1-abd0-22bf94c22119","RegionName":"巴拉圭"},{"RegionId":"9f133099-2282-4966-8bc2-c67964dda7dc","RegionName":"马山县"}]
     */

    private MessageBean Message;
    /**
     * Entries keep the order they are given in; nothing here sorts them or removes duplicates.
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

    /**
     * Same shape as the MessageBean nested in the other response classes, but a separate type, so
     * one cannot be assigned to another.
     */
    public static class MessageBean {
        /**
         * Code : 0
         * Inform : null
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
     * Region ids are opaque strings; compare them with equals rather than by reference.
     */
    public static class DataBean {
        /**
         * RegionId : 8656c10e-0fca-49be-8ab3-3fd896758472
         * RegionName : 合肥
         */

        private String RegionId;
        private String RegionName;

        public String getRegionId() {
            return RegionId;
        }

        public void setRegionId(String RegionId) {
            this.RegionId = RegionId;
        }

        public String getRegionName() {
            return RegionName;
        }

        public void setRegionName(String RegionName) {
            this.RegionName = RegionName;
        }
    }
}
