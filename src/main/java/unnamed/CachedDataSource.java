/*
 * Wraps another GroupsCallbackSource, forwards every call to it, and keeps a local map of Answers
 * keyed by id. Filtered queries and queryAndCache replace the whole map with the loaded list,
 * while queryCollection and queryAll pass results through untouched. loadAnswer and saveAnswer add
 * single entries, and the delete methods drop cached answers that match group, section and, where
 * given, topic. The topic is compared against getNumber. Every loaded list reaches the caller as a
 * new ArrayList.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CachedDataSource implements GroupsCallbackSource {

    /**
     * Lazy singleton. The source passed on the first call wins, and later arguments are ignored.
     */
    public static CachedDataSource instance;

    public final GroupsCallbackSource source;

    // answers by id
    public Map<String, Answer> cache;

    public CachedDataSource(GroupsCallbackSource source) {
        this.source = source;
    }

    public static CachedDataSource getInstance(GroupsCallbackSource dataSource) {
        if (instance == null) {
            instance = new CachedDataSource(dataSource);
        }
        return instance;
    }

    @Override
    public void deleteWithCallback(String group, String section, String topic, SyncCallback callback) {
        Preconditions.checkNotNull(group);
        Preconditions.checkNotNull(section);
        Preconditions.checkNotNull(topic);
        Preconditions.checkNotNull(callback);
        this.source.deleteWithCallback(group, section, topic, new SyncCallback() {

            @Override
            public void onSuccess() {
                // Matches are looked up when the success arrives, against the cache as it is at
                // that moment.
                List<Answer> matches = CachedDataSource.this.findByTopic(group, section, topic);
                if (matches != null) {
                    if (CachedDataSource.this.cache == null) {
                        CachedDataSource.this.cache = new LinkedHashMap();
                    }
                    for (Answer answer : matches) {
                        CachedDataSource.this.cache.remove(answer.getId());
                    }
                }
                callback.onSuccess();
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    // returns null when nothing is cached
    public final List<Answer> findByGroup(String group) {
        // An empty list, meaning entries exist but none match, differs from null, meaning no
        // cache. With one cached answer in group "A", findByGroup("B") returns an empty list.
        List<Answer> arrayList = new ArrayList<>();
        if (this.cache != null && !this.cache.isEmpty()) {
            for (Map.Entry<String, Answer> entry : this.cache.entrySet()) {
                Answer answer = entry.getValue();
                if (answer.getGroup().equals(group)) {
                    arrayList.add(answer);
                }
            }
            return arrayList;
        }
        return null;
    }

    @Override
    public void deleteCollection(final String group) {
        Preconditions.checkNotNull(group);
        this.source.deleteCollection(group);
        List<Answer> arrayList = findByGroup(group);
        if (arrayList != null) {
            if (this.cache == null) {
                this.cache = new LinkedHashMap();
            }
            for (Answer answer : arrayList) {
                this.cache.remove(answer.getId());
            }
        }
    }

    @Override
    public void queryWithFilters(String group, String section, String topic, String value, final ListCallback queryCallback) {
        Preconditions.checkNotNull(group);
        Preconditions.checkNotNull(section);
        Preconditions.checkNotNull(topic);
        Preconditions.checkNotNull(value);
        Preconditions.checkNotNull(queryCallback);
        this.source.queryWithFilters(group, section, topic, value, new ListCallback() {

            @Override
            public void onLoaded(List<Answer> list) {
                // Replacing drops every cached answer not in this list, including other groups'.
                // If two answers share an id, the later one stays.
                CachedDataSource.this.replaceCache(list);
                // The caller gets its own list, so adding or removing items does not change the
                // list the source delivered.
                queryCallback.onLoaded(new ArrayList(list));
            }

            @Override
            public void onFailure() {
                queryCallback.onFailure();
            }
        });
    }

    @Override
    public void queryCollection(String group, String section, final ListCallback queryCallback) {
        Preconditions.checkNotNull(group);
        Preconditions.checkNotNull(section);
        Preconditions.checkNotNull(queryCallback);
        this.source.queryCollection(group, section, new ListCallback() {

            @Override
            public void onLoaded(List<Answer> list) {
                // Unlike the filtered queries, this leaves the cache unchanged.
                queryCallback.onLoaded(new ArrayList(list));
            }

            @Override
            public void onFailure() {
                queryCallback.onFailure();
            }
        });
    }

    @Override
    public void queryWithFilter(String group, String section, String topic, final ListCallback queryCallback) {
        Preconditions.checkNotNull(group);
        Preconditions.checkNotNull(section);
        Preconditions.checkNotNull(topic);
        Preconditions.checkNotNull(queryCallback);
        this.source.queryWithFilter(group, section, topic, new ListCallback() {

            @Override
            public void onLoaded(List<Answer> list) {
                CachedDataSource.this.replaceCache(list);
                queryCallback.onLoaded(new ArrayList(list));
            }

            @Override
            public void onFailure() {
                queryCallback.onFailure();
            }
        });
    }

    @Override
    public void deleteByTwoFields(String group, String section, String topic) {
        Preconditions.checkNotNull(group);
        Preconditions.checkNotNull(section);
        Preconditions.checkNotNull(topic);
        this.source.deleteByTwoFields(group, section, topic);
        List<Answer> matches = findByTopic(group, section, topic);
        if (matches != null) {
            if (this.cache == null) {
                this.cache = new LinkedHashMap();
            }
            for (Answer answer : matches) {
                this.cache.remove(answer.getId());
            }
        }
    }

    @Override
    public void deleteByField(String group, String section) {
        Preconditions.checkNotNull(group);
        Preconditions.checkNotNull(section);
        this.source.deleteByField(group, section);
        List<Answer> matches = findBySection(group, section);
        if (matches != null) {
            if (this.cache == null) {
                this.cache = new LinkedHashMap();
            }
            for (Answer answer : matches) {
                this.cache.remove(answer.getId());
            }
        }
    }

    @Override
    public void loadAnswer(String group, String section, final ItemCallback snapshotCallback) {
        Preconditions.checkNotNull(group);
        Preconditions.checkNotNull(section);
        Preconditions.checkNotNull(snapshotCallback);
        this.source.loadAnswer(group, section, new ItemCallback() {

            @Override
            public void onLoaded(Answer answer) {
                if (CachedDataSource.this.cache == null) {
                    CachedDataSource.this.cache = new LinkedHashMap();
                }
                // put replaces any cached answer that has the same id.
                CachedDataSource.this.cache.put(answer.getId(), answer);
                snapshotCallback.onLoaded(answer);
            }

            @Override
            public void onFailure() {
                snapshotCallback.onFailure();
            }
        });
    }

    // returns null when nothing is cached
    public final List<Answer> findBySection(String group, String section) {
        List<Answer> arrayList = new ArrayList<>();
        if (this.cache != null && !this.cache.isEmpty()) {
            for (Map.Entry<String, Answer> entry : this.cache.entrySet()) {
                Answer answer = entry.getValue();
                if (answer.getGroup().equals(group) && answer.getSection().equals(section)) {
                    arrayList.add(answer);
                }
            }
            return arrayList;
        }
        return null;
    }

    @Override
    public void saveAnswer(Answer document, SuccessCallback successCallback) {
        Preconditions.checkNotNull(document);
        Preconditions.checkNotNull(successCallback);
        this.source.saveAnswer(document, new SuccessCallback() {

            @Override
            public void onSuccess() {
                if (CachedDataSource.this.cache == null) {
                    CachedDataSource.this.cache = new LinkedHashMap();
                }
                // The document is cached only once the source calls onSuccess, so an unsaved
                // document never appears in the cache.
                CachedDataSource.this.cache.put(document.getId(), document);
                successCallback.onSuccess();
            }
        });
    }

    public final void replaceCache(List<Answer> list) {
        // An empty list leaves an empty map, after which the find methods return null again.
        if (this.cache == null) {
            this.cache = new LinkedHashMap();
        }
        this.cache.clear();
        for (Answer answer : list) {
            this.cache.put(answer.getId(), answer);
        }
    }

    @Override
    public void queryAndCache(String group, String section, ListCallback queryCallback) {
        Preconditions.checkNotNull(group);
        Preconditions.checkNotNull(section);
        Preconditions.checkNotNull(queryCallback);
        this.source.queryAndCache(group, section, new ListCallback() {

            @Override
            public void onLoaded(List<Answer> list) {
                CachedDataSource.this.replaceCache(list);
                queryCallback.onLoaded(new ArrayList(list));
            }

            @Override
            public void onFailure() {
                queryCallback.onFailure();
            }
        });
    }

    @Override
    public void queryAll(String group, final ListCallback queryCallback) {
        Preconditions.checkNotNull(group);
        Preconditions.checkNotNull(queryCallback);
        // Like queryCollection, this leaves the cache alone.
        this.source.queryAll(group, new ListCallback() {

            @Override
            public void onLoaded(List<Answer> list) {
                queryCallback.onLoaded(new ArrayList(list));
            }

            @Override
            public void onFailure() {
                queryCallback.onFailure();
            }
        });
    }

    // returns null when nothing is cached
    public final List<Answer> findByTopic(String group, String section, String topic) {
        List<Answer> arrayList = new ArrayList<>();
        if (this.cache != null && !this.cache.isEmpty()) {
            for (Map.Entry<String, Answer> entry : this.cache.entrySet()) {
                Answer answer = entry.getValue();
                // The topic argument is compared with getNumber, so topic "3" matches only answers
                // whose getNumber() is "3".
                if (answer.getGroup().equals(group) && answer.getSection().equals(section) && answer.getNumber().equals(topic)) {
                    arrayList.add(answer);
                }
            }
            return arrayList;
        }
        return null;
    }
}
