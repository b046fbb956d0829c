/*
 * Decides whether a left TextView in a LinearLayout row must shrink beside a right TextView, by
 * measuring both texts with their views' paints against the screen width, then sets both texts.
 * formatString renders a decimal string with two fractional digits.
 */
package com.melmerix.weddingbusiness.utils;

import android.content.Context;
import android.text.TextPaint;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class TextLUtil {

    public static void setLength(Context context, TextView leftTextView, TextView rightTextView, String leftText, String rightText,float leftPadding,float rightPadding) {
        float leftLength = getTextViewLength(leftTextView, leftText);
        // Example at density 3 on a 1080 px screen, with leftPadding 30 and rightPadding 20:
        // allwidth is 990. Texts of 600 and 300 px plus the 60 px gap make 960, so they fit and
        // both views wrap their content.
        float rightLength = getTextViewLength(rightTextView, rightText);
        /**
         * 可用总宽度：屏幕宽度减去 leftPadding 对应的像素
         */
        int allwidth = DensityUtil.getScreenWidth(context) - dp2px(context, leftPadding);
        /**
         * 两段文字宽度加上间隙 rightPadding 超过可用宽度时，左侧TextView按权重占剩余空间
         */
        if (leftLength + rightLength + dp2px(context, rightPadding) > allwidth) {
            // Width 0 with weight 1 limits the left view to the space the right view leaves, so
            // its text wraps.
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            leftTextView.setLayoutParams(leftParams);
        } else {
            LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            leftTextView.setLayoutParams(leftParams);
        }
        Log.e("宽度", "leftLength:"+leftLength+"  rightLength"+rightLength+"   allWidth:"+allwidth);
        leftTextView.setText(leftText);
        rightTextView.setText(rightText);

    }


    /**
     * dp转px
     */
    private static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 15 dp at density 2.75 is 41.25, giving 41.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 获取setText后textView的长度
     */
    private static float getTextViewLength(TextView view, String text) {
        if(view==null|| text ==null)
            return 0;
        TextPaint paint = view.getPaint();
        // 得到使用该paint写上text的时候,像素为多少
        float textLength = paint.measureText(text);
        return textLength;
    }

    public static String   formatString(String money){
        // Formats the string's exact digits with DecimalFormat's default half-even rounding:
        // "12.5" becomes "12.50" and "1.005" becomes "1.00". A null or non-numeric string makes
        // the BigDecimal constructor throw.
        DecimalFormat df=new DecimalFormat("0.00");
        BigDecimal bigDecimal = new BigDecimal(money);
        return df.format(bigDecimal);
    }
}
