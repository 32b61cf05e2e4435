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

    interface ItemCallback {
        void onLoaded(Answer answer);

        void onFailure();
    }

    interface SuccessCallback {
        void onSuccess();
    }

    interface SyncCallback {
        void onSuccess();

        void onFailure();
    }

    // Deletes the user's sessions of one practice week.
    void deleteWithCallback(String group, String section, String topic, SyncCallback callback);

    // Deletes all of the user's sessions.
    void deleteCollection(String group);

    // The sessions of one practice week on one date.
    void queryWithFilters(String group, String section, String topic, String value, ListCallback callback);

    // The sessions of a practice that closed their week.
    void queryCollection(String group, String section, ListCallback callback);

    // The sessions of one practice week.
    void queryWithFilter(String group, String section, String topic, ListCallback callback);

    // Deletes the user's sessions of one practice week.
    void deleteByTwoFields(String group, String section, String topic);

    // Deletes the user's sessions of one practice.
    void deleteByField(String group, String section);

    // The user's latest session of a practice.
    void loadAnswer(String group, String section, ItemCallback callback);

    void saveAnswer(Answer answer, SuccessCallback callback);

    // The sessions of a practice that did not close their week.
    void queryAndCache(String group, String section, ListCallback callback);

    // All of the user's sessions, of every practice.
    void queryAll(String group, ListCallback callback);
}
