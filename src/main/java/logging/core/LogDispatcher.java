/*
 * Routes verbose and debug messages through one static sink: a Printer set by install, or
 * android.util.Log under a fixed tag while none is set.
 */
package logging.core;

import android.util.Log;

import com.app.logger.Printer;

/**
 * Hands log calls to the installed Printer; before one is installed they go straight to Log.
 */
public class LogDispatcher {

    /**
     * Shared by every caller without synchronisation; install(null) goes back to the Log fallback.
     */
    private static Printer printer;

    public static void install(Printer p) {
        printer = p;
    }

    public static void verbose(String message, Object... args) {
        log(Log.VERBOSE, message, args);
    }

    public static void debug(String message, Object... args) {
        log(Log.DEBUG, message, args);
    }

    private static void log(int priority, String message, Object... args) {
        String text = message;
        // Arguments are appended after single spaces, not formatted, so ("x", 1, null) gives "x 1
        // null".
        for (Object arg : args) {
            text += " " + arg;
        }
        if (printer != null) {
            printer.log(priority, text);
        } else {
            Log.println(priority, "Logger", text);
        }
    }
}
