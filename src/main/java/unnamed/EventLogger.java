/*
 * Receives one measurement event per call, with its category, action, timestamp, parameters, flags
 * and label.
 */
package unnamed;

import android.os.Bundle;

/**
 * Logs measurement events.
 */
public interface EventLogger {
    void logEvent(String category, String action, long timestamp, Bundle params, boolean internal, boolean interactive, boolean custom, String label);
}
