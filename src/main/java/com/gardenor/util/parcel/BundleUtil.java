/*
 * Lets a Bundle carry a SparseIntArray or SparseBooleanArray, which it has no put method for, by
 * splitting the array into two parallel arrays: one of keys and one of values. Each array is
 * stored under the caller's key plus a fixed suffix. A put method writes both arrays together. The
 * matching get method reads both back and rebuilds the sparse array in stored order, so the put
 * and the get must use the same key.
 */
package com.gardenor.util.parcel;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

/**
 * Stores the sparse arrays a Bundle has no put method for, as a key array plus a value array.
 */
public class BundleUtil {

    /**
     * Suffix for the keys array. For the key "sel", the keys go under "sel_keys" and the values
     * under "sel_values".
     */
    private static final String KEYS = "_keys";
    private static final String VALUES = "_values";

    private BundleUtil() {
    }

    /**
     * Nothing is stored for a null array.
     */
    public static void putSparseArray(Bundle bundle, String key, SparseIntArray array) {
        // Index i of keys and index i of values describe the same entry. For example, {3→7, 9→1}
        // is stored as keys [3, 9] and values [7, 1].
        if (array != null) {
            int[] keys = new int[array.size()];
            int[] values = new int[array.size()];
            for (int i = 0; i < array.size(); i++) {
                keys[i] = array.keyAt(i);
                values[i] = array.valueAt(i);
            }
            bundle.putIntArray(key + KEYS, keys);
            bundle.putIntArray(key + VALUES, values);
        }
    }

    public static void putSparseArray(Bundle bundle, String key, SparseBooleanArray array) {
        if (array != null) {
            int[] keys = new int[array.size()];
            boolean[] values = new boolean[array.size()];
            for (int i = 0; i < array.size(); i++) {
                keys[i] = array.keyAt(i);
                values[i] = array.valueAt(i);
            }
            bundle.putIntArray(key + KEYS, keys);
            bundle.putBooleanArray(key + VALUES, values);
        }
    }

    /**
     * Returns null when nothing was stored under the key.
     */
    public static SparseIntArray getSparseIntArray(Bundle bundle, String key) {
        // Either array being absent means nothing was stored under this key, so the method returns
        // null.
        int[] keys = bundle.getIntArray(key + KEYS);
        int[] values = bundle.getIntArray(key + VALUES);
        if (keys == null || values == null) {
            return null;
        }
        // Sized to the number of stored keys so that the put calls below do not grow the array.
        SparseIntArray array = new SparseIntArray(keys.length);
        for (int i = 0; i < keys.length; i++) {
            array.put(keys[i], values[i]);
        }
        return array;
    }

    public static SparseBooleanArray getSparseBooleanArray(Bundle bundle, String key) {
        int[] keys = bundle.getIntArray(key + KEYS);
        boolean[] values = bundle.getBooleanArray(key + VALUES);
        if (keys == null || values == null) {
            return null;
        }
        SparseBooleanArray array = new SparseBooleanArray(keys.length);
        for (int i = 0; i < keys.length; i++) {
            array.put(keys[i], values[i]);
        }
        return array;
    }
}
