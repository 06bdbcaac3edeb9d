/*
 * Stand-in for WorkManager's logger (WorkManager is not brought in here): writes to the Android log.
 */
package logging;

import android.util.Log;

public class Logger {
    private static final Logger instance = new Logger();

    public static String createTag(String name) {
        return name;
    }

    public static Logger get() {
        return instance;
    }

    public void debug(String tag, String message) {
        // Always logs; WorkManager's default logger drops debug messages.
        Log.d(tag, message);
    }
}
