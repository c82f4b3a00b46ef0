/*
 * Stores one LogRecord per log type in a private preferences file as Gson JSON, so saving a record
 * replaces the earlier one with the same logType.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;

/** Keeps the last log record of each type in the app's preferences. */
public class LogStorage {
    private static final LogStorage INSTANCE = new LogStorage();
    private static final String PREFS = "gsc_data_log";

    public static LogStorage getInstance() {
        return INSTANCE;
    }

    public LogRecord query(Context context, String type) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(type, null);
        // Null when nothing has been saved under type.
        return json == null ? null : new Gson().fromJson(json, LogRecord.class);
    }

    public void save(Context context, LogRecord record) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(record.logType, new Gson().toJson(record)).apply();
    }
}
