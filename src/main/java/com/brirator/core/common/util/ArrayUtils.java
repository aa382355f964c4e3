/*
 * Static array lookup that accepts null arrays; the private constructor prevents instances.
 */
package com.brirator.core.common.util;

/**
 * 数组工具类
 */
public class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * True when array holds an element equal to value (null matches null). A null array holds
     * nothing.
     */
    public static <T> boolean contains(T[] array, T value) {
        if (array == null) {
            return false;
        }
        for (T element : array) {
            // equals is called on the element, so a null value matches only a null element.
            if (element == null ? value == null : element.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
