/*
 * Read-only pair of a Message status and a Color string with no setters, so both are filled by
 * reflection.
 */
package com.melmerix.weddingbusiness.model;

import com.fenvario.wx.library.net.ResultCode;

public class ResultGetColor {

    public ResultCode getMessage() {
        return Message;
    }
    public String getColor() {
        return Color;
    }
    private ResultCode Message;
    private String Color;
}
