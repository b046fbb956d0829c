/*
 * Pairs a CaseClassifyBean.ResultBean with a type id string in one mutable event object; the
 * constructor fills both, and either can be replaced later through a setter, which every holder of
 * the same instance then sees.
 */
package com.melmerix.weddingbusiness.event;

import com.melmerix.weddingbusiness.model.CaseClassifyBean;

/**
 * description：婚礼案例筛选EventBus实体类
 */

public class CaseFilterEvent {
    private CaseClassifyBean.ResultBean mCaseClassifyBean;
    private String mTypeId;

    public CaseFilterEvent(CaseClassifyBean.ResultBean ResultBean, String typeId) {
        mCaseClassifyBean = ResultBean;
        mTypeId = typeId;
    }

    /**
     * The accessor names keep the field's m prefix, so bean-style tools see the property as
     * mCaseClassifyBean, not caseClassifyBean.
     */
    public CaseClassifyBean.ResultBean getmCaseClassifyBean() {
        return mCaseClassifyBean;
    }

    public void setmCaseClassifyBean(CaseClassifyBean.ResultBean mCaseClassifyBean) {
        this.mCaseClassifyBean = mCaseClassifyBean;
    }

    public String getmTypeId() {
        return mTypeId;
    }

    public void setmTypeId(String mTypeId) {
        this.mTypeId = mTypeId;
    }
}
