// Stand-in for MZBannerView (com.zhouwei.mzbanner.holder.MZHolderCreator): makes one view holder per banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
