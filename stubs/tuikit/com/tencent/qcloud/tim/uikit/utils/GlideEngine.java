// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) PictureSelector image engine, loading images with Glide.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class GlideEngine implements ImageEngine {
    private static final GlideEngine sInstance = new GlideEngine();

    public static GlideEngine createGlideEngine() {
        return sInstance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Tall images (more than three times as high as wide) go to longImageView when there is one. */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, final SubsamplingScaleImageView longImageView,
                          final OnImageCompleteCallback callback) {
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (callback != null) callback.onShowLoading();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) callback.onHideLoading();
            }

            @Override
            protected void setResource(Bitmap bitmap) {
                if (callback != null) callback.onHideLoading();
                if (bitmap == null) return;
                boolean tall = bitmap.getHeight() > bitmap.getWidth() * 3;
                if (tall && longImageView != null) {
                    longImageView.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START);
                    longImageView.setImage(ImageSource.bitmap(bitmap));
                } else {
                    if (longImageView != null) longImageView.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
