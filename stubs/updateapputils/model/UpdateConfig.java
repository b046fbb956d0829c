// Stand-in for UpdateAppUtils (package model): the update settings the app gives (kept, nothing downloads).
package model;

public class UpdateConfig {
    private boolean force;
    private boolean checkWifi;
    private boolean needCheckMd5;
    private int notifyImgRes;
    private String apkSavePath;
    private String apkSaveName;

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }

    public void setApkSavePath(String apkSavePath) {
        this.apkSavePath = apkSavePath;
    }

    public void setApkSaveName(String apkSaveName) {
        this.apkSaveName = apkSaveName;
    }
}
