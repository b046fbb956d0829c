/*
 * Shows one image, given as a URL through newInstance, in a zoomable SubsamplingScaleImageView.
 * initView reads the URL from the arguments, may rewrite it, and then starts the load. Glide
 * fetches a Bitmap, and loadImg either hands it straight to the view or, when either side is 4096
 * pixels or more, writes it once as a JPEG under the external storage cache folder and points the
 * view at that file. A file already present under the same name is reused without being written
 * again.
 */
package com.melmerix.weddingbusiness.ui.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenvario.wx.library.base.BaseFragment;
import com.melmerix.weddingbusiness.R;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class PhotoFragment extends BaseFragment {

    private SubsamplingScaleImageView mPhotoView;
    private String mImgUrl;

    private Dialog mExitDialog;

    /**
     * Puts the URL into the arguments Bundle under the key "url", which initView reads back.
     */
    public static PhotoFragment newInstance(String url) {
        PhotoFragment photoFragment = new PhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        photoFragment.setArguments(bundle);
        return photoFragment;
    }

    @Override
    public void initView(@NotNull View view) {
        mImgUrl = getArguments().getString("url");
        try {
            // When the URL contains "&it=", its last character is replaced by "3": a URL ending in
            // "&it=1" becomes one ending in "&it=3". A null URL makes contains throw, and the
            // catch only logs it.
            if (mImgUrl.contains("&it=")) {
                mImgUrl = mImgUrl.substring(0, mImgUrl.length() - 1) + "3";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPhotoView = view.findViewById(R.id.fragment_image);
        mPhotoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        loadImg();
    }

    private void loadImg() {
        Glide.with(this)
                .asBitmap()
                .load(mImgUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Both sides must be under 4096 pixels to go straight to the view. A 3000 by 5000
                // bitmap fails the height test and takes the file route.
                if (resource.getHeight() < 4096 && resource.getWidth() < 4096) {
                    mPhotoView.setImage(ImageSource.bitmap(resource));
                } else {
                    // Too large to show directly: cache it as a file and load it from there
                    String imgName = mImgUrl.substring(mImgUrl.lastIndexOf("/") + 1, mImgUrl.length());
                    Log.e("图片名", imgName);
                    // The cache name is everything after the last "/" of the URL, so
                    // ".../photos/a.jpg" is cached as "a.jpg". Different URLs that end in the same
                    // name share one file.
                    File dirFile = new File(Environment.getExternalStorageDirectory() + "/weddingBridge" + "/cache");
                    File imgFile = new File(dirFile, imgName);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    // An existing file is not written again, so a later view of the same name
                    // skips compression and loads straight from disk.
                    if (!imgFile.exists()) {
                        FileOutputStream outputStream = null;
                        try {
                            outputStream = new FileOutputStream(imgFile);
                            // JPEG quality 50 out of 100 gives a smaller cached file at the cost
                            // of detail.
                            resource.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Log.e("保存图片失败:", e.toString());
                            // If the file cannot be opened, the bitmap is shown directly and the
                            // return skips the file URI below. The finally block still runs, and
                            // the stream is null when the constructor threw.
                            mPhotoView.setImage(ImageSource.bitmap(resource));
                            return;
                        } finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.e("关闭IO失败:", e.toString());
                                }
                            }
                        }
                    }
                    mPhotoView.setImage(ImageSource.uri(imgFile.getAbsolutePath()));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photo;
    }

    @Override
    public void lazyLoad() {
    }
}
