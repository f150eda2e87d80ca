/*
 * serialize turns an object into Base64 text. openObjectStream turns that text back into an
 * ObjectInputStream, and the caller reads the object from it and closes it.
 */
package com.jalnovia.hun.lib.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization to and from Base64 text, for objects kept in SharedPreferences.
 */
public class SerializationUtils {

    public static String serialize(Object object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the stream's buffered block data, so toByteArray sees every byte.
            out.close();
        } catch (IOException e) {
            // A class that cannot be serialized raises NotSerializableException, an IOException,
            // which reaches the caller here as an unchecked exception.
            throw new IllegalArgumentException("cannot serialize " + object, e);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * A stream reading back the object that {@link #serialize(Object)} turned into text.
     */
    public static ObjectInputStream openObjectStream(String text) throws IOException {
        // The stream header is read when the stream is built, so text that is not serialized data
        // throws here, before any readObject call.
        return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
    }
}
