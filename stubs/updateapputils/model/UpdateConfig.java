// Stand-in for UpdateAppUtils (package model): update behaviour; force makes the dialog uncancellable.
package model;

public class UpdateConfig {
    private boolean force;
    private boolean checkWifi;
    private boolean needCheckMd5;
    private int notifyImgRes;
    private String apkSavePath;
    private String apkSaveName;

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isCheckWifi() {
        return checkWifi;
    }

    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public boolean isNeedCheckMd5() {
        return needCheckMd5;
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public int getNotifyImgRes() {
        return notifyImgRes;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }

    public String getApkSavePath() {
        return apkSavePath;
    }

    public void setApkSavePath(String apkSavePath) {
        this.apkSavePath = apkSavePath;
    }

    public String getApkSaveName() {
        return apkSaveName;
    }

    public void setApkSaveName(String apkSaveName) {
        this.apkSaveName = apkSaveName;
    }
}
