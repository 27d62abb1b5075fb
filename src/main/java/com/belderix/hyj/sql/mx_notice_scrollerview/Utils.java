/*
 * Provides list helpers for the notice ticker: duplicate removal that keeps order, and a
 * null-aware element-by-element list comparison.
 */
package com.belderix.hyj.sql.mx_notice_scrollerview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class Utils {

    /**
     * Keeps the first occurrence of each string and rewrites the given list: ["a","b","a"] becomes
     * ["a","b"].
     */
    public static List<String> getRemoveDuplicationList(List<String> datas){
        if (datas == null){
            return datas;
        }
        Set<String> set = new HashSet<>();
        List<String> newList = new ArrayList<>();
        for (String str : datas) {
            if (set.add(str)) {
                newList.add(str);
            }
        }
        datas.clear();
        datas.addAll(newList);
        return datas;
    }

    /**
     * Two nulls are equal and one null is not. Otherwise the sizes and each pair of elements must
     * match in order.
     */
    public static <V> boolean isEquals(List<V> l1, List<V> l2) {
        if(l1 == null) {
            return l2 == null;
        }

        if(l2 == null) {
            return false;
        }

        if(l1.size() != l2.size()) {
            return false;
        }

        for(int i = 0; i < l1.size(); ++i) {
            if(!isEquals(l1.get(i), l2.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEquals(Object o1, Object o2) {
        return (o1 == o2) || (o1 == null ? o2 == null : o1.equals(o2));
    }
}
