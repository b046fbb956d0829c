package com.melmerix.weddingbusiness.utils

import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback

/**
 * The drag-and-swipe callback of the app's draggable lists.
 */
class MyItemDragAndSwipeCallback(adapter: BaseItemDraggableAdapter<*, *>) : ItemDragAndSwipeCallback(adapter)
