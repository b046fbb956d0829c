// Stand-in for UpdateAppUtils (package update): update() shows a plain dialog with the title and
// content; its update button opens apkUrl with ACTION_VIEW (nothing is downloaded here).
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import listener.UpdateDownloadListener;
import model.UiConfig;
import model.UpdateConfig;

public class UpdateAppUtils {
    private static UpdateAppUtils instance;
    private static Context context;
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

    /** The context the dialog is shown in (an Activity). */
    public static void init(Context ctx) {
        context = ctx;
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

    public void update() {
        if (context == null) return;
        CharSequence title = updateTitle;
        if (title != null && uiConfig.getTitleTextColor() != null) {
            SpannableString s = new SpannableString(title);
            s.setSpan(new ForegroundColorSpan(uiConfig.getTitleTextColor()), 0, s.length(), 0);
            title = s;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(updateContent)
                .setCancelable(!updateConfig.isForce())
                .setPositiveButton(uiConfig.getUpdateBtnText(), (dialog, which) -> {
                    if (apkUrl == null || apkUrl.isEmpty()) return;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
                    if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        if (updateDownloadListener != null) updateDownloadListener.onError(e);
                    }
                });
        if (!updateConfig.isForce()) builder.setNegativeButton(uiConfig.getCancelBtnText(), null);
        builder.show();
    }
}
