/*
 * Checks two base pieces: the user record that ConfigControl saves, reads back and clears, and the
 * Authorization header that the API client adds to requests. The second test reuses the app's
 * OkHttp client through newBuilder, which keeps its interceptors and appends a recording one at
 * the end. So every request it sees already carries whatever the client's own interceptors added.
 */
package com.melmerix.weddingbusiness

import android.util.Base64
import com.fenvario.wx.library.utils.MD5Util
import com.google.gson.Gson
import com.melmerix.weddingbusiness.api.MainRetrofit
import com.melmerix.weddingbusiness.app.ConfigControl
import com.melmerix.weddingbusiness.model.LoginBean
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseLayerTest {

    @Test
    fun storedUserIsReadBackAndCleared() {
        ConfigControl.saveUserInfo(LoginBean().apply {
            userId = "u1"; facilitatorId = "f1"; identityName = "酒店"; name = "锦华"
        })
        val user = ConfigControl.getLocalUserInfo()
        assertEquals("u1", user.userId)
        assertEquals("f1", user.facilitatorId)
        assertEquals("酒店", user.identityName)
        // isLogin is checked only after currentUser is set from the read-back bean; cleaning must
        // then turn isLogin false and leave a stored user whose userId reads null.
        ConfigControl.currentUser = user
        assertTrue(ConfigControl.isLogin)

        ConfigControl.cleanUserInfo()
        assertFalse(ConfigControl.isLogin)
        assertNull(ConfigControl.getLocalUserInfo().userId)
    }

    @Test
    fun apiClientSignsFormPostsOnly() {
        val sent = mutableListOf<Request>()
        // The appended interceptor answers 200 with an empty JSON object and never calls proceed,
        // so nothing goes to the network while the earlier interceptors still run.
        val client = (MainRetrofit.retrofit.callFactory() as OkHttpClient).newBuilder()
            .addInterceptor { chain ->
                sent += chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build()
            }.build()
        // Only the path is taken from the API; the host is the client's base URL, and no request
        // is really sent.
        val url = MainRetrofit.retrofit.baseUrl().toString() + "HQOAApi/GetSMSCode"
        client.newCall(Request.Builder().url(url).post(FormBody.Builder().add("Phone", "13800000001").add("Type", "1").build()).build()).execute()
        // A plain GET to the same URL, with no form body, is the case that must stay unsigned.
        client.newCall(Request.Builder().url(url).build()).execute()

        val form = sent[0].body() as FormBody
        // A LinkedHashMap keeps the form's order, so Gson writes
        // {"Phone":"13800000001","Type":"1"} exactly as the signer is expected to see the fields.
        val fields = LinkedHashMap<String, String>()
        for (i in 0 until form.size()) fields[form.name(i)] = form.value(i)
        assertEquals(mapOf("Phone" to "13800000001", "Type" to "1"), fields)
        // The expected key is "AppKey:" followed by the MD5 of the fixed prefix joined to that
        // JSON. It is Base64-encoded without line breaks and sent as Basic credentials.
        val key = "AppKey:" + MD5Util.md5("AppKey=PrivateKey:" + Gson().toJson(fields))
        assertEquals("Basic " + Base64.encodeToString(key.toByteArray(), Base64.NO_WRAP), sent[0].header("Authorization"))
        assertNull(sent[1].header("Authorization"))
    }
}
