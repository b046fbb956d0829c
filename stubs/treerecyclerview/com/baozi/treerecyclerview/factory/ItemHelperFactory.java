// Stand-in for TreeRecyclerView (com.baozi.treerecyclerview): builds TreeItems for data objects from
// the @TreeDataType on their classes.
package com.baozi.treerecyclerview.factory;

import com.baozi.treerecyclerview.annotation.TreeDataType;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ItemHelperFactory {
    public static List<TreeItem> createItems(List<?> list) {
        return createItems(list, null);
    }

    public static List<TreeItem> createItems(List<?> list, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        if (list == null) return items;
        for (Object data : list) {
            TreeDataType type = data == null ? null : data.getClass().getAnnotation(TreeDataType.class);
            if (type == null) continue;
            try {
                TreeItem item = (TreeItem) type.iClass().getDeclaredConstructor().newInstance();
                item.setData(data);
                item.setParentItem(parent);
                items.add(item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.iClass(), e);
            }
        }
        return items;
    }
}
