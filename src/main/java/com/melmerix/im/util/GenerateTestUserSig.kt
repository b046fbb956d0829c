package com.melmerix.im.util

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Makes the UserSig a user logs in to the IM service with: the user id, the app id, the issue time
 * and the lifetime in seconds, signed with HMAC-SHA256 under the app's secret key, as URL-safe
 * Base64. For test builds only: the secret key must not ship in a release, where the backend
 * issues the signatures.
 */
object GenerateTestUserSig {
    private const val SDKAPPID = 1400427732
    private const val EXPIRETIME = 7 * 24 * 3600
    private const val SECRETKEY = "YOUR_IM_SECRET_KEY"

    fun genTestUserSig(userId: String): String {
        val content = "$userId:$SDKAPPID:${System.currentTimeMillis() / 1000}:$EXPIRETIME"
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(SECRETKEY.toByteArray(), "HmacSHA256"))
        val sig = mac.doFinal(content.toByteArray()).joinToString("") { "%02x".format(it) }
        return Base64.encodeToString("$content:$sig".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
