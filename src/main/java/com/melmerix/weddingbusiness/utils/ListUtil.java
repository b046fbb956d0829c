/*
 * Returns the elements of b that do not occur in a, in b's order, comparing with equals and
 * keeping b's duplicates; a=[1,2] and b=[2,3,3] give [3,3].
 */
package com.melmerix.weddingbusiness.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtil {
    public static <T> List<T> compare(T[] a, T[] b) {
        // The arrays must hold objects, so primitive values are passed as wrapper arrays such as
        // Integer[].
        List<T> asList = Arrays.asList(a); //处理不了基本类型数据 采用包装类
        List<T> result = new ArrayList<>();
        for (T append : b) {//b中有而a中没有的元素
            if (!asList.contains(append))
                result.add(append);
        }
        return result;
    }
}
