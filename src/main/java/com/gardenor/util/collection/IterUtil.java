package com.gardenor.util.collection;

import java.util.Collection;

public class IterUtil {

    private IterUtil() {
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True for a null or empty array.
     */
    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }
}
