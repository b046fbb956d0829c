/*
 * Assembles the dialog look and the download settings for an external update library and returns
 * its singleton configured with them. The caller supplies whether the update is forced, the APK
 * URL, the release notes and a download listener. The title and the file name come from string
 * resources through WordUtil.
 */
package com.melmerix.weddingbusiness.utils;

import android.graphics.Color;
import android.os.Environment;

import com.melmerix.weddingbusiness.R;

import listener.UpdateDownloadListener;

import model.UiConfig;
import model.UpdateConfig;

import update.UpdateAppUtils;

public class UpdateUtil {

    public static UpdateAppUtils update(boolean force, String url, String remark, UpdateDownloadListener updateDownloadListener) {
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("PLENTIFUL");//类型
        uiConfig.setCancelBtnText("下次再说");
        uiConfig.setUpdateLogoImgRes(R.mipmap.icon_update);//顶部图片
        uiConfig.setUpdateBtnBgColor(Color.parseColor("#0076FF"));//按钮背景颜色
        uiConfig.setTitleTextColor(Color.BLACK);
        uiConfig.setTitleTextSize(18.0f);
        uiConfig.setContentTextColor(Color.BLACK);

        UpdateConfig config = new UpdateConfig();
        config.setForce(force);             //是否强制更新
        config.setCheckWifi(false);          //是否检查WIFI
        config.setNeedCheckMd5(false);       //是否要检查MD5
        config.setNotifyImgRes(R.mipmap.ic_launcher);
        // The APK goes to a wedding folder at the external storage root, named after the app name
        // resource.
        config.setApkSavePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "wedding");
        config.setApkSaveName(WordUtil.getString(R.string.app_name));
        return UpdateAppUtils.getInstance()
                .apkUrl(url)
                .updateTitle(WordUtil.getString(R.string.update_title))
                .updateContent(remark)//更新内容
                .updateConfig(config)
                .uiConfig(uiConfig)
                .setUpdateDownloadListener(updateDownloadListener);
    }
}
