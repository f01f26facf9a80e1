/*
 * Treats a null list the same as an empty one, for callers that check both.
 */
package com.belbevik.core.util;

import java.util.List;

public class ListUtil {

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
