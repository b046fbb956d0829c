// Stand-in for ImagePicker (com.lzy.imagepicker.loader.ImageLoader): how the picker draws an image file into an ImageView; the app supplies the implementation.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
