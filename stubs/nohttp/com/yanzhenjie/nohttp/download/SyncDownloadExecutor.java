// Stand-in for NoHttp (com.yanzhenjie.nohttp): downloads a file on the calling thread with OkHttp,
// resuming a partial download when isRange is set.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads on the calling thread with OkHttp and reports each failure, HTTP error statuses
 * included, to onDownloadError. This stub has no cancellation, so onCancel is never called from
 * here.
 */
public enum SyncDownloadExecutor {
    INSTANCE;

    public void execute(int what, DownloadRequest request, DownloadListener listener) {
        try {
            HttpUrl url = HttpUrl.get(request.url);
            String name = url.pathSegments().get(url.pathSize() - 1);
            if (name.isEmpty()) name = "download";
            File folder = new File(request.fileFolder);
            if (!folder.exists() && !folder.mkdirs()) throw new IOException("cannot create " + folder);
            File file = new File(folder, name);
            File temp = new File(folder, name + ".nohttp");
            if (file.exists()) {
                if (!request.isDeleteOld) {
                    listener.onFinish(what, file.getAbsolutePath());
                    return;
                }
                file.delete();
            }
            long range = request.isRange && temp.exists() ? temp.length() : 0;
            if (range == 0) temp.delete();
            Request.Builder builder = new Request.Builder().url(url).method(request.method.name(), null);
            if (range > 0) builder.header("Range", "bytes=" + range + "-");
            try (Response response = NoHttp.getClient().newCall(builder.build()).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                boolean resume = range > 0 && response.code() == 206;
                if (!resume) range = 0;
                ResponseBody body = response.body();
                long all = body.contentLength() < 0 ? 0 : body.contentLength() + range;
                listener.onStart(what, resume, range, new Headers(response.headers()), all);
                long done = range, start = System.currentTimeMillis();
                int last = -1;
                byte[] buf = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, resume)) {
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        int progress = all > 0 ? (int) (done * 100 / all) : 0;
                        if (progress != last) {
                            last = progress;
                            long ms = Math.max(1, System.currentTimeMillis() - start);
                            listener.onProgress(what, progress, all, (done - range) * 1000 / ms);
                        }
                    }
                }
            }
            if (!temp.renameTo(file)) throw new IOException("cannot rename " + temp);
            listener.onFinish(what, file.getAbsolutePath());
        } catch (Exception e) {
            listener.onDownloadError(what, e);
        }
    }
}
