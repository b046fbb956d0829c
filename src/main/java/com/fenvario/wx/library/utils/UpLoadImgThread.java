/*
 * Uploads local files one after another on a new background thread, each as its own multipart POST
 * to the given URL along with the user id and type. Each JSON reply is checked for a success code
 * and its Result id collected. On the main thread, the listener gets the ids in path order or an
 * error message after the first failure, after which later files are not sent. Requests pass
 * through ServerInterceptor, so its host rewriting applies here too.
 */
package com.fenvario.wx.library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenvario.wx.library.net.interceptor.ServerInterceptor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files to the file server (FileStorage.aspx), one multipart request a file, in a background
 * thread, and hands the ids the server gives, in the order of the paths, to the listener on the main
 * thread.
 */
public class UpLoadImgThread {

    /**
     * Each upLoad ends in one of these, posted to the main thread.
     */
    public interface CallBackListener {
        void onFinish(List<String> ids);

        void onError(String msg);
    }

    private static UpLoadImgThread sInstance;
    /**
     * A separate client, without the header interceptor or the timeouts RetrofitManager sets, so
     * OkHttp's default timeouts apply.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerInterceptor.INSTANCE).build();
    /**
     * Bound to the main looper so that callbacks can touch views.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static UpLoadImgThread getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpLoadImgThread();
        }
        return sInstance;
    }

    /**
     * Returns at once and reports later through the listener; an empty paths list sends nothing
     * and reports an empty id list.
     */
    public void upLoad(final List<String> paths, final String url, final String userId, final String type, final CallBackListener listener) {
        new Thread(() -> {
            List<String> ids = new ArrayList<>();
            try {
                for (String path : paths) {
                    File file = new File(path);
                    RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("userId", userId)
                            .addFormDataPart("type", type)
                            .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                            .build();
                    // try-with-resources closes the response even when parsing or the code check
                    // throws. The reply must look like
                    // {"Message":{"Code":"200","Inform":...},"Result":"id"}; a missing key or a
                    // non-object body throws and ends the loop in the catch below.
                    try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
                        JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                        JsonObject message = json.getAsJsonObject("Message");
                        // Any code other than "200" stops the whole batch, and the server's Inform
                        // text becomes the error message.
                        if (!"200".equals(message.get("Code").getAsString())) {
                            throw new IllegalStateException(message.get("Inform").getAsString());
                        }
                        ids.add(json.get("Result").getAsString());
                    }
                }
                // Posted only after the loop, so the listener never sees a partial list.
                main.post(() -> listener.onFinish(ids));
            } catch (Exception e) {
                // Exceptions without a message, such as a NullPointerException from a missing
                // Message key, fall back to a generic upload-failed text.
                String msg = e.getMessage() == null ? "上传失败" : e.getMessage();
                main.post(() -> listener.onError(msg));
            }
        }).start();
    }
}
