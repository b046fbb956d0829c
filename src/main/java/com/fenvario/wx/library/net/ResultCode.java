/*
 * Status part of a server reply: a result code and a message text, Serializable so it can travel
 * in a Bundle or Intent.
 */
package com.fenvario.wx.library.net;

import java.io.Serializable;

/**
 * The server's result: Message {Code, Inform}; Code "200" means success.
 */
public class ResultCode implements Serializable {
    /**
     * Capitalized so that a converter mapping by field name, like Gson, reads the keys Code and
     * Inform as written.
     */
    private String Code;
    private String Inform;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getInform() {
        return Inform;
    }

    public void setInform(String inform) {
        Inform = inform;
    }
}
