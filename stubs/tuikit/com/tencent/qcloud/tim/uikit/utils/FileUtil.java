// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) file-path helper.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

public class FileUtil {
    /** Creates the kit's folders for images, videos, files and voice records. */
    public static void initPath() {
        String dir = TUIKit.getConfigs().getAppCacheDir();
        Context context = TUIKit.getAppContext();
        if (dir == null && context == null) return;
        File root = dir != null ? new File(dir) : new File(context.getCacheDir(), "tuikit");
        for (String sub : new String[]{"image", "video", "file", "record"}) {
            new File(root, sub).mkdirs();
        }
    }
}
