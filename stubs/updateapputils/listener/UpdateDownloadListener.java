// Stand-in for UpdateAppUtils (package listener): download progress callbacks (this stand-in downloads nothing).
package listener;

public interface UpdateDownloadListener {
    void onStart();

    void onDownload(int progress);

    void onFinish();

    void onError(Throwable e);
}
