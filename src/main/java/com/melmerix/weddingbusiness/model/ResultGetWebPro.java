/*
 * Carries only the response code of the plan detail request.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

//方案详情
public class ResultGetWebPro {
    private ResultCode Message;

    public ResultCode getMessage() {
        return Message;
    }
}
