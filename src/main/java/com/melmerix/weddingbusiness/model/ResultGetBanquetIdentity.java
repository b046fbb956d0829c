/*
 * Read-only holder for a Message status and a Data list of AddBanquetIdentityBean; it has no
 * setters, so its fields are assigned only by reflection.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

import java.util.List;

//宴会身份
public class ResultGetBanquetIdentity {
    private ResultCode Message;

    public ResultCode getMessage() {
        return Message;
    }

    public List<AddBanquetIdentityBean> getData() {
        return Data;
    }

    private List<AddBanquetIdentityBean> Data;
}
