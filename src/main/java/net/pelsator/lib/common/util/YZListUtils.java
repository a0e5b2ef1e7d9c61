/*
 * Compares two lists by size and membership, treating null as equal to an empty list.
 */
package net.pelsator.lib.common.util;

import java.util.List;

public class YZListUtils {
    public static <E> boolean isListEqual(List<E> list, List<E> listX) {
        if (list == listX) {
            return true;
        }
        if (list == null  && listX != null && listX.size() == 0 ) {
            return true;
        }
        if (listX == null  && list != null && list.size() == 0 ) {
            return true;
        }
        // a null list only equals an empty one
        if (list == null || listX == null) {
            return false;
        }
        if (list.size() != listX.size()) {
            return false;
        }

        // Checks only that list contains every element of listX, so with equal sizes order is
        // ignored: [a,b] and [b,a] compare equal.
        if (!list.containsAll(listX)) {
            return false;
        }
        return true;
    }
}
