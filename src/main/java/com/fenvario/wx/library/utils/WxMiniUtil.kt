/*
 * Builds a WeChat share request for a released mini-program page and sends it through the given
 * API object to a single chat.
 */
package com.fenvario.wx.library.utils

import android.content.Context
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.IWXAPI

/** Shares a WeChat mini-program page (webpageUrl for old clients) to a chat. */
object WxMiniUtil {
    @JvmStatic
    fun shareWxMiniProgram(context: Context, webpageUrl: String, path: String, title: String, desc: String, api: IWXAPI) {
        val miniProgram = WXMiniProgramObject().apply {
            this.webpageUrl = webpageUrl
            this.path = path
            // Always the release version of the mini-program.
            miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
        }
        val msg = WXMediaMessage(miniProgram).apply {
            this.title = title
            description = desc
        }
        api.sendReq(SendMessageToWX.Req().apply {
            // The transaction tag comes back in WeChat's response, and the timestamp tells one
            // share from the next.
            transaction = "miniProgram" + System.currentTimeMillis()
            message = msg
            // WXSceneSession sends to a chat rather than to Moments or favourites.
            scene = SendMessageToWX.Req.WXSceneSession
        })
    }
}
