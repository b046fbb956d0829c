/*
 * Holds a status message, a total count and three separate lists of the same entry type, HQData,
 * HSData and Data, where each entry carries text fields plus a selection flag. Every getter hands
 * back the stored object itself, so changes made to a returned list show in the bean. The outer
 * class and both nested types implement Serializable, which Java serialization needs for every
 * object reachable from the fields.
 */
package com.melmerix.weddingbusiness.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class NewHotelBean implements Serializable {

    private MessageBean Message;
    /**
     * Zero until set. It is stored on its own and is not derived from the sizes of the lists.
     */
    private int TotalCount;
    /**
     * HQData, HSData and Data are each null until their setter runs, and none is derived from
     * another.
     */
    private List<DataBean> HQData;
    private List<DataBean> HSData;
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public List<DataBean> getHQData() {
        return HQData;
    }

    public void setHQData(List<DataBean> HQData) {
        this.HQData = HQData;
    }

    public List<DataBean> getHSData() {
        return HSData;
    }

    public void setHSData(List<DataBean> HSData) {
        this.HSData = HSData;
    }

    public static class MessageBean implements Serializable {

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

    public static class DataBean implements Serializable {

        private String Id;
        private String Name;
        private String Logo;
        private String Phone;
        private String Proportion;

        /**
         * Sits apart from the data fields. It starts false, changes through setSelected, and takes
         * part in equals and hashCode.
         */
        private boolean isSelected = false;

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

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getProportion() {
            return Proportion;
        }

        public void setProportion(String Proportion) {
            this.Proportion = Proportion;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Two entries are equal only when all five text fields match, nulls included, and their
         * selection flags also match. The same entry selected and unselected therefore compares
         * unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            DataBean dataBean = (DataBean) o;
            return isSelected == dataBean.isSelected &&
                    Objects.equals(Id, dataBean.Id) &&
                    Objects.equals(Name, dataBean.Name) &&
                    Objects.equals(Logo, dataBean.Logo) &&
                    Objects.equals(Phone, dataBean.Phone) &&
                    Objects.equals(Proportion, dataBean.Proportion);
        }

        /**
         * Hashes the same six values that equals compares, so equal entries get equal hashes.
         * Changing isSelected changes the hash, so an entry held in a hash-based set or used as a
         * map key should be removed before toggling and re-added after.
         */
        @Override
        public int hashCode() {
            return Objects.hash(Id, Name, Logo, Phone, Proportion, isSelected);
        }
    }
}
