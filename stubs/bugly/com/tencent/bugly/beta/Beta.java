// Stand-in for Bugly's Beta (upgrade and hotfix): settings are kept, no patch is ever fetched or applied.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class Beta {
    public static boolean enableHotfix;
    public static boolean canAutoDownloadPatch;
    public static boolean canAutoPatch;
    public static boolean canNotifyUserRestart;
    public static BetaPatchListener betaPatchListener;

    private Beta() {
    }

    public static void installTinker() {
    }
}
