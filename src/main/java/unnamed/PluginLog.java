/*
 * Forwards log calls to android.util.Log under the caller's tag. info and log both map to Log.i;
 * debug and d format with String.format before Log.d; exception logs the throwable's text and
 * stack trace at error level.
 */
package unnamed;

import android.util.Log;

/** The plug-in framework's log, over android.util.Log. */
public class PluginLog {
    public static void exception(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void debug(String tag, String format, Object... args) {
        // String.format throws when the pattern does not fit args, so a bad pattern fails the call
        // itself.
        Log.d(tag, String.format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, Throwable e, String format, Object... args) {
        Log.w(tag, String.format(format, args), e);
    }

    public static void e(String tag, Throwable e, String format, Object... args) {
        Log.e(tag, String.format(format, args), e);
    }
}
