// Stand-in for UpdateAppUtils (package update): keeps the update's url, texts and settings (the app
// only configures it; nothing is downloaded).
package update;


import listener.UpdateDownloadListener;
import model.UiConfig;
import model.UpdateConfig;

/**
 * This stub lacks the library's update(), which shows the dialog and downloads; each method here
 * only stores its argument and returns this.
 */
public class UpdateAppUtils {
    private static UpdateAppUtils instance;
    private String apkUrl;
    private String updateTitle = "";
    private String updateContent = "";
    private UpdateConfig updateConfig = new UpdateConfig();
    private UiConfig uiConfig = new UiConfig();
    private UpdateDownloadListener updateDownloadListener;

    public static synchronized UpdateAppUtils getInstance() {
        if (instance == null) instance = new UpdateAppUtils();
        return instance;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
        return this;
    }

    public UpdateAppUtils updateContent(String updateContent) {
        this.updateContent = updateContent;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        this.updateConfig = updateConfig;
        return this;
    }

    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
        return this;
    }

    public UpdateAppUtils setUpdateDownloadListener(UpdateDownloadListener listener) {
        this.updateDownloadListener = listener;
        return this;
    }
}
