/*
 * Removes spaces, then puts a space after the third and the seventh digit.
 */
package com.jalnovia.CMCHN.util;

/**
 * Shows a phone number in 3-4-4 groups, as the login screen's text watcher builds it while typing:
 * "13812345678" becomes "138 1234 5678".
 */
public class PhoneFormatter {

    public static String format(String phone) {
        String digits = phone.replace(" ", "");
        StringBuilder sb = new StringBuilder(digits);
        // The later space goes in first, because inserting at 3 first would shift the seventh
        // digit one place to the right. For "13812345678" the result is "1381234 5678", then "138
        // 1234 5678". A short "1381" becomes "138 1", and a null phone throws.
        if (digits.length() > 7) {
            sb.insert(7, " ");
        }
        if (digits.length() > 3) {
            sb.insert(3, " ");
        }
        return sb.toString();
    }
}
