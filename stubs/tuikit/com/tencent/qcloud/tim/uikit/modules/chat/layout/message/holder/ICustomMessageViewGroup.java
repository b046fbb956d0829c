// Stand-in for the TUIKit chat UI kit (com.tencent.qcloud.tim.uikit) row that a custom message draw hook fills.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    /** Puts v in the row in place of the bubble. */
    void addMessageItemView(View v);

    /** Puts v in the row's bubble. */
    void addMessageContentView(View v);
}
