// Stand-in for TreeRecyclerView (com.baozi.treerecyclerview): how the tree is shown.
package com.baozi.treerecyclerview.adpater;

public enum TreeRecyclerType {
    /** Expanded groups show their children below them. */
    SHOW_EXPAND
}
