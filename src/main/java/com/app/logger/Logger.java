/*
 * Static logging facade: setConfig wraps a LogConfig in a Printer and installs it with
 * LogDispatcher, and verbose and debug forward to the dispatcher with null messages replaced.
 */
package com.app.logger;

import android.support.annotation.NonNull;

import logging.core.LogDispatcher;

public class Logger {

    /**
     * Null until setConfig runs, so calling getConfig first throws NullPointerException.
     */
    private static Printer backend;

    /**
     * @param config 全局配置
     */
    public static void setConfig(LogConfig config) {
        backend = new Printer(config);
        LogDispatcher.install(backend);
    }

    public static LogConfig getConfig() {
        return backend.getConfig();
    }

    /**
     * Verbose
     *
     * @param message 日志内容
     * @param args    格式参数
     */
    public static void verbose(String message, Object... args) {
        LogDispatcher.verbose(nullSafe(message), args);
    }

    public static void debug(String message, Object... args) {
        LogDispatcher.debug(nullSafe(message), args);
    }

    @NonNull
    private static String nullSafe(String message) {
        // Turns a null message into the text "null" so the dispatcher always gets a String; args
        // pass through unchanged.
        return message == null ? "null" : message;
    }


}
