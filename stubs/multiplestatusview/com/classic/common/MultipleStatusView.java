// Stand-in for MultipleStatusView (com.classic.common.MultipleStatusView): the app only holds it and sets its click listener, so it is a plain RelativeLayout around its children.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MultipleStatusView extends RelativeLayout {
    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
