// Stand-in for GSYVideoPlayer's CommonUtil.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;

public class CommonUtil {
    private CommonUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
