// Stand-in for UpdateAppUtils (package model): look of the update dialog.
package model;

/**
 * Nothing in this stub reads these fields, so unlike the library no update dialog ever takes this
 * look.
 */
public class UiConfig {
    private String uiType = "SIMPLE";
    private String cancelBtnText = "以后再说";
    private Integer updateLogoImgRes;
    private Integer updateBtnBgColor;
    private Integer titleTextColor;
    private Float titleTextSize;
    private Integer contentTextColor;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public void setCancelBtnText(String cancelBtnText) {
        this.cancelBtnText = cancelBtnText;
    }

    public void setUpdateLogoImgRes(Integer updateLogoImgRes) {
        this.updateLogoImgRes = updateLogoImgRes;
    }

    public void setUpdateBtnBgColor(Integer updateBtnBgColor) {
        this.updateBtnBgColor = updateBtnBgColor;
    }

    public void setTitleTextColor(Integer titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setTitleTextSize(Float titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public void setContentTextColor(Integer contentTextColor) {
        this.contentTextColor = contentTextColor;
    }
}
