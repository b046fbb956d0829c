// Stand-in for FlycoDialog (com.flyco.dialog.widget.MaterialDialog): a Dialog built in code with an optional title, a message and one to three buttons calling OnBtnClickL.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class MaterialDialog extends Dialog {
    private final TextView title, content;
    private final LinearLayout buttons;
    private int btnNum = 2;
    private String[] btnTexts = {"取消", "确定"};
    private OnBtnClickL[] listeners = new OnBtnClickL[0];

    public MaterialDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int p = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(p, p, p, p / 2);
        title = new TextView(context);
        title.setText("温馨提示");
        title.setTextSize(18);
        title.setTextColor(0xFF222222);
        content = new TextView(context);
        content.setTextSize(15);
        content.setTextColor(0xFF444444);
        content.setPadding(0, p / 2, 0, p / 2);
        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
        Window w = getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        buildButtons();
    }

    public MaterialDialog isTitleShow(boolean show) {
        title.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public MaterialDialog content(String text) {
        content.setText(text);
        return this;
    }

    public MaterialDialog btnNum(int num) {
        // Counts outside 1 to 3 are clamped in this stub; the library throws IllegalStateException
        // for them.
        btnNum = Math.max(1, Math.min(3, num));
        buildButtons();
        return this;
    }

    public MaterialDialog btnText(String... texts) {
        // Any number of texts is accepted here, with missing ones shown as empty buttons; the
        // library throws IllegalStateException for fewer than one or more than three.
        btnTexts = texts;
        buildButtons();
        return this;
    }

    /** One listener per button, left to right; a button without one just closes the dialog. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        listeners = onBtnClickLs;
    }

    private void buildButtons() {
        buttons.removeAllViews();
        for (int i = 0; i < btnNum; i++) {
            final int index = i;
            TextView b = new TextView(getContext());
            b.setText(i < btnTexts.length ? btnTexts[i] : "");
            b.setTextSize(15);
            b.setTextColor(0xFFE8455C);
            b.setPadding(32, 24, 32, 24);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) listeners[index].onBtnClick();
                    else dismiss();
                }
            });
            buttons.addView(b, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
