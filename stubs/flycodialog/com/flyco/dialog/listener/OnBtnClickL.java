// Stand-in for FlycoDialog (com.flyco.dialog.listener.OnBtnClickL): a MaterialDialog button was tapped.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
