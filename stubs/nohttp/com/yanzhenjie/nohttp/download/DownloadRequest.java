// Stand-in for NoHttp (com.yanzhenjie.nohttp): what to download and where to put it.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.RequestMethod;

public class DownloadRequest {
    final String url;
    final RequestMethod method;
    final String fileFolder;
    final boolean isRange;
    final boolean isDeleteOld;

    /** The file is named after the last path segment of the url. */
    public DownloadRequest(String url, RequestMethod method, String fileFolder, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.method = method;
        this.fileFolder = fileFolder;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public String url() {
        return url;
    }
}
