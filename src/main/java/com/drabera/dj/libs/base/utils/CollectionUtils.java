package com.drabera.dj.libs.base.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 * Collections相关工具类
 */
public class CollectionUtils {

    /**
     * The type arguments are inferred from the assignment target.
     */
    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }

    /**
     * 判断列表是否为空
     *
     * @param list 列表
     * @return 列表是否为空
     */
    public static <E> boolean isEmpty(Collection<E> list) {
        // null counts as empty, so callers need no separate null check.
        return list == null ? true : list.isEmpty();
    }

    /**
     * 判断列表是否不为空
     *
     * @param list 列表
     * @return 列表是否不为空
     */
    public static <E> boolean isNotEmpty(Collection<E> list) {
        return !isEmpty(list);
    }

    /**
     * 获取列表长度
     *
     * @param list 列表
     * @return 未找到list时返回0
     */
    public static int size(Collection list) {
        // null counts as size 0.
        return list != null ? list.size() : 0;
    }


}
