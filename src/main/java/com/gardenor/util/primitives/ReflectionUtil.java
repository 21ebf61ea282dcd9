package com.gardenor.util.primitives;

public class ReflectionUtil {

    private ReflectionUtil() {
    }

    /**
     * Loads the class of the given fully qualified name, or returns null when it cannot be found.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getClass(String className) {
        try {
            return (Class<T>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
