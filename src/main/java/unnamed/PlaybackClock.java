/*
 * Contract for a playback timeline that maps timestamps to indices, reports the current index,
 * duration and state, and notifies registered time listeners.
 */
package unnamed;

import android.util.SparseArray;

public interface PlaybackClock {

    int indexForTimestamp(long index);

    int indexForTimestampInArray(long index, SparseArray<?> array);

    long getCurrentIndex();

    void addTimeListener(CursorCallback2<Long> callback);

    void removeTimeListener(CursorCallback2<Long> callback);

    PlaybackState getState();

    long getDuration();
}
