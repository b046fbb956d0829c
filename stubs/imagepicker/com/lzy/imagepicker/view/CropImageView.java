// Stand-in for ImagePicker (com.lzy.imagepicker.view.CropImageView): only its crop Style enum is used; the view is a plain ImageView.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum Style { RECTANGLE, CIRCLE }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
