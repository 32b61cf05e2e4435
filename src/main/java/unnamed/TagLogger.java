/*
 * Logs through android.util.Log under a fixed tag, prefixing each message with a bracketed list of
 * extra tags. The constructor probes Log.isLoggable upward from VERBOSE to find the lowest enabled
 * level. Only verbose checks that level; info, error and wtf log every time. Messages go through
 * String.format in the US locale only when arguments are given.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.logging.Logger;

import java.util.Locale;

public class TagLogger {

    private static final String PREFIX_JOIN = " ";
    public final int minLevel;
    public final String prefix;
    public final String tag;


    public TagLogger(final String tag, final String... extraTags) {
        this(tag, formatTags(extraTags));
    }

    // Builds a "[tag1,tag2] " prefix from the extra tags.
    private static String formatTags(final String... extraTags) {
        // With no extra tags the prefix is empty, so messages go out unchanged.
        if (extraTags.length == 0) {
            return "";
        }
        final StringBuilder result = new StringBuilder();
        result.append('[');
        for (final String tag : extraTags) {
            // A length above 1 means a tag already follows the bracket, so a comma goes before
            // each later tag; the tags a and b give "[a,b] ".
            if (result.length() > 1) {
                result.append(",");
            }
            result.append(tag);
        }
        result.append(']').append(PREFIX_JOIN);
        return result.toString();
    }

    public boolean isLoggable(final int level) {
        return minLevel <= level;
    }

    public void verbose(final String msg, final Object... args) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(tag, format(msg, args));
        }
    }

    public void info(final String msg, final Object... args) {
        Log.i(tag, format(msg, args));
    }

    public void wtf(final Throwable t) {
        Log.wtf(tag, t);
    }

    public void wtf(final String msg, final Throwable t, final Object... args) {
        Log.wtf(tag, format(msg, args), t);
    }

    public void error(final String msg, final Object... args) {
        Log.e(tag, format(msg, args));
    }

    public void error(final String msg, final Throwable t, final Object... args) {
        Log.e(tag, format(msg, args), t);
    }

    public final String format(final String message, final Object... args) {
        String msg = message;
        // Without arguments the message is used as it is, so a literal % in it is not treated as a
        // format specifier.
        if (args != null && args.length > 0) {
            msg = String.format(Locale.US, message, args);
        }
        return prefix.concat(msg);
    }

    public TagLogger(final String tag, final String prefix) {
        this.prefix = prefix;
        this.tag = tag;
        // Find the lowest level that is loggable for this tag.
        final Logger instance = new Logger(tag);
        int level = Log.VERBOSE;
        while (true) {
            // Stops at the first level that isLoggable accepts. If none up to ASSERT is accepted,
            // minLevel ends at ASSERT + 1 and verbose never logs.
            if (Log.ASSERT < level || Log.isLoggable(this.tag, level)) {
                break;
            }
            level++;
        }

        minLevel = level;
    }

}
