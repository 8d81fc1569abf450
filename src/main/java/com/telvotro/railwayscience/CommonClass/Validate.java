package com.telvotro.railwayscience.CommonClass;

/**
 * Checks on the text of input fields.
 */
public class Validate {

    /**
     * True for null, empty or blank text.
     */
    public static boolean isNull(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotNull(String text) {
        return !isNull(text);
    }
}
