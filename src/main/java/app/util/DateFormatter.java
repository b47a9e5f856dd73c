/*
 * Formats millisecond timestamps with SimpleDateFormat instances cached per thread and per
 * pattern, so each pattern is built once per thread and then reused.
 */
package app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class DateFormatter {
    // SimpleDateFormat is not thread-safe, so each thread keeps its own cache.
    private static final ThreadLocal formatCache = new ThreadLocal() {
        @Override
        protected Map initialValue() {
            return new HashMap();
        }
    };

    private static SimpleDateFormat defaultFormat() {
        return getFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static SimpleDateFormat getFormat(String str) {
        // Each thread gets its own map from initialValue, so a returned format should stay on the
        // thread that fetched it.
        Map map = (Map) formatCache.get();
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) map.get(str);
        if (simpleDateFormat != null) {
            return simpleDateFormat;
        }
        // Uses the default locale in effect when the format is first created for this thread.
        SimpleDateFormat createdFormat = new SimpleDateFormat(str);
        map.put(str, createdFormat);
        return createdFormat;
    }

    public static String formatDefault(long time) {
        // The default pattern has a 24-hour clock, down to seconds.
        return formatWith(time, defaultFormat());
    }

    public static String formatWith(long time, DateFormat dateFormat) {
        return dateFormat.format(new Date(time));
    }
}
