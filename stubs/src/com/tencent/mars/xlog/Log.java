/*
 * Lines are written as plain text the moment they are logged, unlike xlog, which buffers and
 * compresses them natively, so appenderFlush has nothing to do here.
 */
package com.tencent.mars.xlog;

/**
 * Stand-in for Tencent Mars xlog (not served): the calls the app makes, written through
 * android.util.Log. appenderOpen also appends each line to a file in the given log folder.
 */
public final class Log {
    private static java.io.File logFile;

    private Log() {
    }

    public static synchronized void appenderOpen(String logDir, String prefix) {
        new java.io.File(logDir).mkdirs();
        logFile = new java.io.File(logDir, prefix + ".xlog");
    }

    public static void appenderFlush(boolean sync) {
    }

    private static synchronized void file(String level, String tag, String msg) {
        if (logFile == null) return;
        try (java.io.FileWriter w = new java.io.FileWriter(logFile, true)) {
            w.write(level + "/" + tag + ": " + msg + "\n");
        } catch (java.io.IOException ignored) {
        }
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
        file("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
        file("I", tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
        file("W", tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
        file("E", tag, msg);
    }

    public static void e(String tag, String format, Object... args) {
        e(tag, args == null || args.length == 0 ? format : String.format(format, args));
    }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        String msg = (args == null || args.length == 0 ? format : String.format(format, args))
                + "\n" + android.util.Log.getStackTraceString(tr);
        e(tag, msg);
    }
}
