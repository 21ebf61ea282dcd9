/*
 * Casts a context to an interface it is required to implement. A failed cast is rethrown as a
 * ClassCastException that names both the context and the missing interface. A null context passes
 * through as null.
 */
package com.gardenor.easyvoyage.util;

import android.content.Context;

public class CastUtil {
    private CastUtil() {
    }

    public static <T> T cast(Context context, Class<T> interfaceToImplement) {
        try {
            return interfaceToImplement.cast(context);
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement "
                    + interfaceToImplement.getSimpleName());
        }
    }
}
