// Stand-in for UpdateAppUtils (package model): look of the update dialog.
package model;

public class UiConfig {
    private String uiType = "SIMPLE";
    private String cancelBtnText = "以后再说";
    private final String updateBtnText = "立即更新";
    private Integer updateLogoImgRes;
    private Integer updateBtnBgColor;
    private Integer titleTextColor;
    private Float titleTextSize;
    private Integer contentTextColor;

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getCancelBtnText() {
        return cancelBtnText;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }

    public String getUpdateBtnText() {
        return updateBtnText;
    }

    public Integer getUpdateLogoImgRes() {
        return updateLogoImgRes;
    }

    public void setUpdateLogoImgRes(Integer updateLogoImgRes) {
        this.updateLogoImgRes = updateLogoImgRes;
    }

    public Integer getUpdateBtnBgColor() {
        return updateBtnBgColor;
    }

    public void setUpdateBtnBgColor(Integer updateBtnBgColor) {
        this.updateBtnBgColor = updateBtnBgColor;
    }

    public Integer getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(Integer titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public Float getTitleTextSize() {
        return titleTextSize;
    }

    public void setTitleTextSize(Float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public Integer getContentTextColor() {
        return contentTextColor;
    }

    public void setContentTextColor(Integer contentTextColor) {
        this.contentTextColor = contentTextColor;
    }
}
