/*
 * Downloads a URL to a save path on an AsyncTask and reports progress, the saved path or an error
 * to a CallBackListener. setCallback wires the listener and starts the task. doInBackground runs a
 * blocking NoHttp download whose listener pushes progress through publishProgress and stores the
 * final path in filePath. On the main thread, the returned path decides between onFinish and
 * onError.
 */
package com.melmerix.weddingbusiness.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.download.SimpleDownloadListener;
import com.yanzhenjie.nohttp.download.SyncDownloadExecutor;

public class DownloadUtil {
    //接口回调
    public static void setCallback(String url, String savePath, CallBackListener callback) {
        HttpCallback hc = new HttpCallback();
        hc.setCallBackListener(callback);
        // The listener must be set before execute, because the progress and result callbacks call
        // it without a null check.
        hc.execute(url,savePath);
    }

    public static class HttpCallback extends AsyncTask<String, Integer, String> {
        private CallBackListener mCallBackListener;
        private String filePath;
        public String getRemoteInfo(String url,String savePath) {
            // Reset so that a download that never reaches onFinish returns null and ends in
            // onError.
            filePath = null;
            DownloadRequest downloadRequest = new DownloadRequest(url, RequestMethod.GET, savePath, true, true);
            // The synchronous executor runs the download on this background thread before filePath
            // is returned below.
            SyncDownloadExecutor.INSTANCE.execute(0, downloadRequest, new SimpleDownloadListener() {
                @Override public void onStart(int what, boolean resume, long range, Headers responseHeaders, long allCount) {

                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {
                    // Hands progress to onProgressUpdate, which runs on the main thread and
                    // forwards it to the listener.
                    publishProgress(progress);
                    Log.e("下载进度：","====" + progress);
                }

                @Override public void onFinish(int what, String filePath) {
                    HttpCallback.this.filePath = filePath;

                }
            });


            return filePath;
        }
        //更新进度
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            mCallBackListener.onProgress(values[0]);
        }
        /**
         * 后台执行下载
         *
         * @param params 下载地址和保存路径
         * @return 下载完成的文件路径
         */

        @Override
        protected String doInBackground(String... params) {
            if(params != null){
                // Expects the URL first and the save path second.
                return getRemoteInfo(params[0],params[1]);
            }
            return null;
        }
        //请求结束通知
        @Override
        protected void onPostExecute(String result) {
            // A null path, from a download without onFinish, is reported as an error with a fixed
            // message.
            if(result != null){
                mCallBackListener.onFinish(result);
            }else{
                mCallBackListener.onError("结果为空");
            }
        }
        public void setCallBackListener(CallBackListener CallBackListener){
            this.mCallBackListener = CallBackListener;
        }

    }

    /*
    自定义一个接口，用于回调
     */
    public interface CallBackListener {
        void onProgress(int progress);
        void onFinish(String filePath);
        void onError(String error);
    }

}
