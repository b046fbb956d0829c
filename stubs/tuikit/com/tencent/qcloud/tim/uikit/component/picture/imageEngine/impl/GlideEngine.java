// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) Glide image helper.
package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;

public class GlideEngine {
    /** Loads url into imageView, centre-cropped with corners of radius dp; listener may be null. */
    public static void loadCornerImageUrl(ImageView imageView, String url, RequestListener listener, float radius) {
        int px = Math.max(1, Math.round(radius * imageView.getResources().getDisplayMetrics().density));
        Glide.with(imageView.getContext()).load(url).transform(new CenterCrop(), new RoundedCorners(px)).listener(listener).into(imageView);
    }
}
