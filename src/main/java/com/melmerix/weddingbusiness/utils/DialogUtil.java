/*
 * Builds bottom-anchored dialogs: two pick-one lists whose rows come from an array of Integers,
 * and a loading dialog that cannot be cancelled. Both list variants share the same window setup
 * and row building. They report a tapped row through StringArrayDialogCallback with its shown text
 * and its Integer. They differ in what picking and cancelling do: the first closes on a pick,
 * while the second stays open and finishes the host activity when its cancel button is pressed.
 */
package com.melmerix.weddingbusiness.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvario.wx.library.base.BaseActivity;
import com.fenvario.wx.library.utils.DpUtils;
import com.melmerix.weddingbusiness.R;

public class DialogUtil {

    public static void showStringArrayDialog(Context context, Integer[] strArray, StringArrayDialogCallback callback) {

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_string_array);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Makes the dialog full width and pins it to the bottom, with its height wrapping the
        // rows.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        LinearLayout linearLayout = dialog.findViewById(com.melmerix.im.R.id.container);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                // The tag holds the row's Integer, which is passed back as type along with the
                // resolved text.
                Integer type = (Integer) v.getTag();
                if (callback != null) {
                    callback.onItemClick(textView.getText().toString(), type);
                }

                // Dismisses after every pick, even when callback is null.
                dialog.dismiss();
            }
        };

        TextView textView;
        for (int i = 0, size = strArray.length; i < size; i++) {
            textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dp2px(50)));
            textView.setTextColor(0xff322232);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER);
            // The Integer unboxes to setText(int), which Android reads as a string resource ID, so
            // each element must be a string resource ID and the row shows that resource's text.
            textView.setText(strArray[i]);
            textView.setTag(strArray[i]);

            textView.setOnClickListener(onClickListener);

            linearLayout.addView(textView);

            // No divider goes after the last row: three items give three rows and two 1dp
            // dividers.
            if (i == size - 1) {
                continue;
            }

            View view = new View(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dp2px(1)));
            view.setBackgroundColor(0xfff5f5f5);
            linearLayout.addView(view);

        }

        // Cancel only dismisses; the pick callback is not called.
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    //取消时同时关闭当前页面
    public static void showStringArrayDialogFinishAc(Context context, Integer[] strArray, StringArrayDialogCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_string_array);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        LinearLayout linearLayout = dialog.findViewById(com.melmerix.im.R.id.container);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                Integer type = (Integer) v.getTag();
                // Unlike showStringArrayDialog, a pick does not dismiss here, so the dialog stays
                // up unless the callback closes it.
                if (callback != null) {
                    callback.onItemClick(textView.getText().toString(), type);
                }
            }
        };

        TextView textView;
        for (int i = 0, size = strArray.length; i < size; i++) {
            textView = new TextView(context);
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dp2px(50)));
            textView.setTextColor(0xff322232);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER);
            textView.setText(strArray[i]);
            textView.setTag(strArray[i]);

            textView.setOnClickListener(onClickListener);

            linearLayout.addView(textView);

            if (i == size - 1) {
                continue;
            }

            View view = new View(context);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dp2px(1)));
            view.setBackgroundColor(0xfff5f5f5);
            linearLayout.addView(view);

        }

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be a BaseActivity or the cast throws. Back or an outside touch
                // closes only the dialog and leaves the activity open.
                dialog.dismiss();
                ((BaseActivity)context).finish();
            }
        });

        dialog.show();
    }


    /**
     * Returns the dialog unshown, so the caller shows and dismisses it; back and outside touches
     * cannot close it.
     */
    public static Dialog loadingDialog(Context context, String message) {

        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_loading_upload);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // An empty message keeps the text already in the layout.
        if (!TextUtils.isEmpty(message)) {

            TextView textView = dialog.findViewById(R.id.text);

            if (textView != null) {
                textView.setText(message);
            }

        }

        return dialog;

    }

    public static Dialog loadingDialog(Context context) {
        // Passes an empty message, so the layout's own text is kept.
        return loadingDialog(context, "");
    }


    public interface StringArrayDialogCallback {
        /**
         * clickStr is the row's displayed text and type is that row's Integer from the array.
         */
        void onItemClick(String clickStr, int type);
    }

}
