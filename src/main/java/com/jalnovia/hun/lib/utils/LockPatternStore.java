/*
 * Converts gesture-lock patterns to and from strings. Each cell becomes one byte equal to
 * row*3+column, so a 3x3 grid uses the values 0 to 8. The string is built from those bytes in the
 * platform default charset. The constructor opens the "lock_pattern" preferences file and keeps an
 * editor for it.
 */
package com.jalnovia.hun.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnovia.hun.lib.view.lock.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码
 */

public class LockPatternStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public LockPatternStore(Context context) {
        this.prefs = context.getSharedPreferences("lock_pattern", Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    public static List<LockPatternView.PatternCell> stringToPattern(String string) {
        List<LockPatternView.PatternCell> result = new ArrayList<>();
        final byte[] bytes = string.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // Reverses row*3+column: byte 5 gives row 1, column 2.
            result.add(LockPatternView.PatternCell.of(b / 3, b % 3));
        }
        return result;
    }

    public static String patternToString(List<LockPatternView.PatternCell> pattern) {
        if (pattern == null) {
            // A null pattern gives "", which stringToPattern turns back into an empty list.
            return "";
        }
        final int patternSize = pattern.size();
        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            LockPatternView.PatternCell cell = pattern.get(i);
            // For example, row 2, column 0 is stored as 6.
            res[i] = (byte) (cell.getRow() * 3 + cell.getColumn());
        }
        return new String(res);
    }
}
