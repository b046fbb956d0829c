/*
 * Wraps an order-submission reply as a library ResultCode status and a transaction number text.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

public class WXOrderBean {

    /**
     * TransNumber : 订单的传单号
     * Message : {"Code":200,"Inform":"提交订单成功"}
     */

    private ResultCode Message;
    /**
     * Only TransNumber has a setter; Message stays null unless it is filled from outside the
     * class's methods.
     */
    private String TransNumber;

    public ResultCode getMessage() {
        return Message;
    }

    public String getTransNumber() {
        return TransNumber;
    }

    public void setTransNumber(String transNumber) {
        TransNumber = transNumber;
    }
}
