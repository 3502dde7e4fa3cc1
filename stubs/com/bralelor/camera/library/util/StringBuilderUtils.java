/*
 * Stand-in for the HZ 360-camera SDK (not served): starts a StringBuilder for log texts.
 */
package com.bralelor.camera.library.util;

public class StringBuilderUtils {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
