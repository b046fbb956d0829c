package com.melmerix.weddingbusiness.event;

import com.melmerix.weddingbusiness.model.BusinessListBean;

/**
 * The hotel picked from the search list, and the position of the banquet hall picked in its
 * banquetData.
 */
public class SelectBanquetEvent {
    private int position;
    private BusinessListBean.ResultBean bean;

    public SelectBanquetEvent(int position, BusinessListBean.ResultBean bean) {
        this.position = position;
        this.bean = bean;
    }

    public int getPosition() {
        return position;
    }

    public BusinessListBean.ResultBean getBean() {
        return bean;
    }
}
