// Stand-in for ImagePicker (com.lzy.imagepicker.ImagePicker): the shared settings that ImageGridActivity reads, and the result code/extra it answers with.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private boolean multiMode = true, showCamera = true, saveRectangle, crop = true;
    private int selectLimit = 9, focusWidth = 280, focusHeight = 280, outPutX = 800, outPutY = 800;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) instance = new ImagePicker();
        return instance;
    }

    public ImageLoader getImageLoader() { return imageLoader; }
    public void setImageLoader(ImageLoader imageLoader) { this.imageLoader = imageLoader; }
    public boolean isMultiMode() { return multiMode; }
    public void setMultiMode(boolean multiMode) { this.multiMode = multiMode; }
    public boolean isShowCamera() { return showCamera; }
    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }
    public int getSelectLimit() { return selectLimit; }
    public void setSelectLimit(int selectLimit) { this.selectLimit = selectLimit; }
    public boolean isSaveRectangle() { return saveRectangle; }
    public void setSaveRectangle(boolean saveRectangle) { this.saveRectangle = saveRectangle; }
    public boolean isCrop() { return crop; }
    public void setCrop(boolean crop) { this.crop = crop; }
    public CropImageView.Style getStyle() { return style; }
    public void setStyle(CropImageView.Style style) { this.style = style; }
    public int getFocusWidth() { return focusWidth; }
    public void setFocusWidth(int focusWidth) { this.focusWidth = focusWidth; }
    public int getFocusHeight() { return focusHeight; }
    public void setFocusHeight(int focusHeight) { this.focusHeight = focusHeight; }
    public int getOutPutX() { return outPutX; }
    public void setOutPutX(int outPutX) { this.outPutX = outPutX; }
    public int getOutPutY() { return outPutY; }
    public void setOutPutY(int outPutY) { this.outPutY = outPutY; }
}
