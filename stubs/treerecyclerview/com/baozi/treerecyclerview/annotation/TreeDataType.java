// Stand-in for TreeRecyclerView (com.baozi.treerecyclerview): names the TreeItem class built for a data class.
package com.baozi.treerecyclerview.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TreeDataType {
    Class<?> iClass();

    String bindField() default "";
}
