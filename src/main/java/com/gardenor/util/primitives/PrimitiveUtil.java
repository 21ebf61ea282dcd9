package com.gardenor.util.primitives;

import java.util.ArrayList;
import java.util.List;

public class PrimitiveUtil {

    private PrimitiveUtil() {
    }

    /**
     * Index of the first occurrence of value in array, or -1 (also for a null array).
     */
    public static int indexOf(int[] array, int value) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (array[i] == value) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static boolean contains(int[] array, int value) {
        return indexOf(array, value) >= 0;
    }

    /**
     * The values boxed into a new, modifiable list, in the same order.
     */
    public static List<Integer> asList(int... values) {
        List<Integer> list = new ArrayList<>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }
}
