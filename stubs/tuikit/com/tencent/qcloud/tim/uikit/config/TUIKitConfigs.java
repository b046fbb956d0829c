// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) settings bean handed to TUIKit.init.
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
    private String appCacheDir;

    /** Folder for the kit's files (FileUtil.initPath); null means the app's cache folder. */
    public String getAppCacheDir() {
        return appCacheDir;
    }

    public void setAppCacheDir(String appCacheDir) {
        this.appCacheDir = appCacheDir;
    }
}
