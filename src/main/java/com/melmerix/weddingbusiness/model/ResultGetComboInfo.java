/*
 * Carries only the response code of the package detail request.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

//套餐详情
public class ResultGetComboInfo {
    private ResultCode Message;

    public ResultCode getMessage() {
        return Message;
    }
}
