/*
 * Encodes bytes as Base64 on a single line; NO_WRAP leaves out line breaks.
 */
package com.jalnovia.hun.lib.utils;

import android.util.Base64;

/**
 * Turns bytes into Base64 text, e.g. an image for an upload request.
 */
public class ByteEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
