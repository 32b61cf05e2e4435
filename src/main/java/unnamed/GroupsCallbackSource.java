package unnamed;

import java.util.List;

/**
 * The sessions source: each user's runs of each practice week. Every callback comes on the main
 * thread; an empty result reports onFailure.
 */
public interface GroupsCallbackSource {

    interface ListCallback {
        void onLoaded(List<Answer> answers);

        void onFailure();
    }

    /**
     * For a single answer, such as the user's latest session.
     */
    interface ItemCallback {
        void onLoaded(Answer answer);

        void onFailure();
    }

    /**
     * It has no failure method, so a caller cannot learn that a save failed.
     */
    interface SuccessCallback {
        void onSuccess();
    }

    /**
     * Used by deletes that report back to the caller.
     */
    interface SyncCallback {
        void onSuccess();

        void onFailure();
    }

    // Deletes the user's sessions of one practice week.
    void deleteWithCallback(String uid, String practice, String week, SyncCallback callback);

    // Deletes all of the user's sessions.
    void deleteCollection(String uid);

    // The sessions of one practice week on one date.
    void queryWithFilters(String uid, String practice, String week, String date, ListCallback callback);

    // The sessions of a practice that closed their week.
    void queryCollection(String uid, String practice, ListCallback callback);

    // The sessions of one practice week.
    void queryWithFilter(String uid, String practice, String week, ListCallback callback);

    // Deletes the user's sessions of one practice week.
    void deleteByTwoFields(String uid, String practice, String week);

    // Deletes the user's sessions of one practice.
    void deleteByField(String uid, String practice);

    // The user's latest session of a practice.
    void loadAnswer(String uid, String practice, ItemCallback callback);

    /**
     * The callback only has onSuccess.
     */
    void saveAnswer(Answer answer, SuccessCallback callback);

    // The sessions of a practice that did not close their week.
    void queryAndCache(String uid, String practice, ListCallback callback);

    // All of the user's sessions, of every practice.
    void queryAll(String uid, ListCallback callback);
}
