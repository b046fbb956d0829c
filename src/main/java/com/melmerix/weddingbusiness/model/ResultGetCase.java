/*
 * Exposes a Message status and a Data list of CasesBean; it has no setters, so both fields are
 * filled only by reflection.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

//获取案例
public class ResultGetCase {
    private ResultCode Message;

    public ResultCode getMessage() {
        return Message;
    }

    public List<CasesBean> getData() {
        return Data;
    }

    private List<CasesBean> Data;
}
