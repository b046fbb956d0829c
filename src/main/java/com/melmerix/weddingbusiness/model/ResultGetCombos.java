/*
 * One page of the package list: the response code, the total count across pages, and this page's
 * packages as CombosBean.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

//套餐列表
public class ResultGetCombos {
    private ResultCode Message;
    private int TotalCount;
    private List<CombosBean> Data;

    public ResultCode getMessage() {
        return Message;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public List<CombosBean> getData() {
        return Data;
    }
}
