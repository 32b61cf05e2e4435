/*
 * Keeps an in-memory catalog of practices, each user's purchase flags and each practice's content,
 * all read from Firebase documents and handed back through async callbacks. A catalog load reads
 * practices/description, builds one Practice per entry in the requested language, then reads
 * users/<userId> to mark purchases before delivering a sorted list. Content and week options are
 * read lazily from a practices_<language> collection and stored on the cached Practice. Calls that
 * need data not yet cached load it first and then call themselves again. The serverOnly and
 * refreshPending flags, set together by forceRefresh, decide when the cache is bypassed and reads
 * go to the SERVER source.
 */
package ru.ixteto.apps.sixpractices.data.source.firebase;

import androidx.annotation.Keep;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.CompletionCallback;
import unnamed.ContentCallback;
import unnamed.DocumentSnapshot;
import unnamed.DoneCallback;
import unnamed.FetchSource;
import unnamed.FirestoreRef;
import unnamed.OptionsCallback;
import unnamed.Practice;
import unnamed.PracticeCallback;
import unnamed.PracticeComparator;
import unnamed.PracticePartCallback;
import unnamed.PracticesCallback;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Reached as a shared instance through getInstance; the public constructor can still make more,
 * which would have their own cache but reassign the shared static firestore.
 */
public class FirebasePracticesRepository {

    /**
     * Static, and set again by every constructor call.
     */
    public static FirebaseFirestore firestore;
    /**
     * Created on first getInstance call; there is no locking around the null check.
     */
    public static FirebasePracticesRepository instance;
    /**
     * Null until the first description document is parsed. Entries are keyed by practice key,
     * updated in place and never removed; callers receive sorted copies, never this map.
     */
    public Map<String, Practice> practices;

    /**
     * True between forceRefresh and the next catalog load that gets through the purchases step.
     * While set, loadPractices ignores the cache and the purchase queries answer false.
     */
    public boolean serverOnly;
    /**
     * Language whose titles and descriptions are in practices; a cache hit in loadPractices needs
     * an exact match.
     */
    public String cachedLanguage;
    /**
     * Set by forceRefresh and cleared only after content is delivered in onPracticeContentLoaded.
     * While set, stored content is ignored and content is read from SERVER.
     */
    public boolean refreshPending;

    @Keep
    public static class PracticesDoc {
        public boolean privacyPublic;
        /**
         * Outer key is the practice key. The inner map holds the string fields that buildPractice
         * reads, all of them as text, including the boolean hasEvening.
         */
        public Map<String, Map<String, String>> practices;

        public PracticesDoc() {
        }

        public PracticesDoc(boolean privacyPublic, Map<String, Map<String, String>> practices) {
            this.privacyPublic = privacyPublic;
            this.practices = practices;
        }

        public Map<String, Map<String, String>> getPractices() {
            return practices;
        }

        public void setPractices(Map<String, Map<String, String>> practices) {
            this.practices = practices;
        }

        public boolean getPrivacyPublic() {
            return privacyPublic;
        }

        public void setPrivacyPublic(boolean privacyPublic) {
            this.privacyPublic = privacyPublic;
        }
    }

    /**
     * Target of toObject for one document in a practices_<language> collection.
     */
    @Keep
    public static class PracticeContent {
        /**
         * Week key to that week's option texts; the week keys are the strings callers pass as
         * week.
         */
        public Map<String, List<String>> practice;
        /**
         * Week key to a single evening text for that week.
         */
        public Map<String, String> practiceEvening;
        /**
         * One text that loadPracticeOptions appends when weekend is requested and that
         * loadOptionAt serves at the index just past the week's options.
         */
        public String practiceWeekend;
        public boolean privacyPublic;

        public PracticeContent() {
        }

        public PracticeContent(Map<String, List<String>> practice, Map<String, String> practiceEvening, String practiceWeekend, boolean privacyPublic) {
            this.practice = practice;
            this.practiceEvening = practiceEvening;
            this.practiceWeekend = practiceWeekend;
            this.privacyPublic = privacyPublic;
        }

        public Map<String, List<String>> getPractice() {
            return practice;
        }

        public Map<String, String> getPracticeEvening() {
            return practiceEvening;
        }

        public String getPracticeWeekend() {
            return practiceWeekend;
        }

        public boolean isPrivacyPublic() {
            return privacyPublic;
        }

        public void setPractice(Map<String, List<String>> practice) {
            this.practice = practice;
        }

        public void setPracticeEvening(Map<String, String> practiceEvening) {
            this.practiceEvening = practiceEvening;
        }

        public void setPracticeWeekend(String practiceWeekend) {
            this.practiceWeekend = practiceWeekend;
        }

        public void setPrivacyPublic(boolean privacyPublic) {
            this.privacyPublic = privacyPublic;
        }
    }

    /**
     * Target of toObject for a users/<userId> document.
     */
    @Keep
    public static class PurchaseInfo {
        /**
         * Practice key to its purchased flag; it is copied onto the matching cached Practice.
         */
        public Map<String, Boolean> purchased;

        public PurchaseInfo() {
        }

        public PurchaseInfo(Map<String, Boolean> purchased) {
            this.purchased = purchased;
        }

        public Map<String, Boolean> getPurchased() {
            return purchased;
        }

        public void setPurchases(Map<String, Boolean> purchased) {
            this.purchased = purchased;
        }
    }

    /**
     * Both flags start false, so the first catalog and content reads try the CACHE source.
     */
    public FirebasePracticesRepository() {
        serverOnly = false;
        refreshPending = false;
        firestore = FirebaseFirestore.getInstance();
    }

    public static FirebasePracticesRepository getInstance() {
        if (instance == null) {
            instance = new FirebasePracticesRepository();
        }
        return instance;
    }

    // true when both maps are filled but hold no more entries than the given week number
    public final boolean isCacheSizeValid(String week, Map<String, List<String>> practice, Map<String, String> practiceEvening) {
        // The week is parsed as an integer, so a non-numeric week throws NumberFormatException.
        // Example: with week "3", maps of size 3 pass and maps of size 4 fail.
        return practice != null && !practice.isEmpty() &&
                practiceEvening != null && !practiceEvening.isEmpty() &&
                practice.size() <= Integer.parseInt(week) &&
                practiceEvening.size() <= Integer.parseInt(week);
    }

    /**
     * Sorts in place and returns the same list; callers pass a fresh ArrayList of the map's
     * values, so the cached map is never reordered.
     */
    public final List<Practice> sortPractices(List<Practice> practicesList) {
        Collections.sort(practicesList, new PracticeComparator());
        return practicesList;
    }

    /**
     * Only sets flags and starts no read; the next loadPractices and the next content or options
     * load then go to SERVER.
     */
    public void forceRefresh() {
        serverOnly = true;
        refreshPending = true;
    }

    //load from cache (from server after forceRefresh), falling back to server on failure
    public void loadPractices(final String userId, final String languageName, final PracticesCallback callback) {
        // Guava checkNotNull throws NullPointerException on a null argument before any read
        // starts.
        checkNotNull(userId);
        checkNotNull(languageName);
        checkNotNull(callback);

        // A cache hit needs a filled map, no pending server reload and the same language. For
        // example, with "en" cached, a call for "ru" goes back to the description document.
        if (practices != null && !practices.isEmpty() && !serverOnly && languageName.equals(cachedLanguage)) {
            List<Practice> practicesList = new ArrayList<>(practices.values());
            callback.onSuccess(sortPractices(practicesList));
            return;
        }
        FirestoreRef descriptionRef = firestore.collection("practices").document("description");
        if (descriptionRef == null) {
            callback.onError();
            return;
        }

        // After forceRefresh this is SERVER; otherwise CACHE, and PracticesListener repeats a
        // failed CACHE read once against SERVER.
        final FetchSource source = serverOnly ? FetchSource.SERVER : FetchSource.CACHE;

        descriptionRef.get(source).addOnCompleteListener(new PracticesListener(this, callback, source, userId, languageName, descriptionRef));
    }

    /**
     * Called only for a task that succeeded. It fills the cache and then chains into
     * loadPurchases; the callback fires only at the end of that chain or on an error.
     */
    public final void onPracticesLoaded(Task<DocumentSnapshot> documentSnapshotTask, PracticesCallback callback, FetchSource source, String userId, String languageName) {
        DocumentSnapshot descriptionSnapshot = documentSnapshotTask.getResult();
        if (descriptionSnapshot != null) {
            // The map is created once and reused across languages and reloads.
            if (practices == null) {
                practices = new LinkedHashMap<>();
            }
            try {
                // If the snapshot maps to null or has no practices field, the call below throws
                // and the catch reports onError. Entries put before the throw stay in the map, and
                // cachedLanguage keeps its old value.
                PracticesDoc practicesDoc = descriptionSnapshot.toObject(PracticesDoc.class);
                for (String key : practicesDoc.getPractices().keySet()) {
                    Practice practice = buildPractice(practicesDoc, key, languageName);
                    // put replaces each cached Practice object, so anything set earlier through
                    // its setters, such as content or the purchase flag, is no longer in the map.
                    practices.put(key, practice);
                }
            } catch (Exception ex) {
                callback.onError();
                return;
            }
            // The cache now holds this language's titles; a failed load leaves the old mark.
            cachedLanguage = languageName;

            // The purchases read uses the same source as the catalog read, so a CACHE catalog load
            // reads purchases from CACHE first.
            loadPurchases(source, userId, callback);
        } else {
            callback.onError();
        }
    }

    /**
     * Map.get gives null for any missing field. For example, with languageName "de" and no
     * "title_de", the title is null. A missing or non-"true" hasEvening parses to false, and a key
     * absent from the document throws NullPointerException.
     */
    public final Practice buildPractice(PracticesDoc practicesDoc, String key, String languageName) {
        return new Practice(practicesDoc.getPractices().get(key).get("index"),
                key,
                practicesDoc.getPractices().get(key).get("title_" + languageName),
                practicesDoc.getPractices().get(key).get("description_" + languageName),
                practicesDoc.getPractices().get(key).get("weeks"),
                practicesDoc.getPractices().get(key).get("sku"),
                Boolean.parseBoolean(practicesDoc.getPractices().get(key).get("hasEvening")));
    }

    public final void loadPurchases(FetchSource source, String userId, PracticesCallback callback) {
        FirestoreRef purchaseRef = firestore.collection("users").document(userId);
        if (purchaseRef == null) {
            callback.onError();
            return;
        }

        // PurchasesListener passes success to onPurchasesLoaded and repeats a failed CACHE read
        // once against SERVER.
        purchaseRef.get(source).addOnCompleteListener(new PurchasesListener(this, callback, source, purchaseRef));
    }

    /**
     * Final step of a catalog load: it applies the purchase flags, clears serverOnly and delivers
     * the sorted list.
     */
    public final void onPurchasesLoaded(Task<DocumentSnapshot> documentSnapshotTask, PracticesCallback callback) {
        DocumentSnapshot documentSnapshot = documentSnapshotTask.getResult();
        if (documentSnapshot != null) {
            try {
                // A missing user document or purchased map throws inside this try, so the list is
                // still delivered with no flags changed.
                PurchaseInfo purchaseInfo = documentSnapshot.toObject(PurchaseInfo.class);
                for (String key : purchaseInfo.getPurchased().keySet()) {
                    // A purchased key with no matching practice throws here and lands in the
                    // catch; the list is still delivered below.
                    practices.get(key).setPurchased(purchaseInfo.getPurchased().get(key));
                }
            } catch (Exception ex) {
                // No document or no purchases: nothing is marked purchased.
            }

            // Cleared only here, so a load that fails anywhere earlier keeps the next load on
            // SERVER and the purchase queries answering false.
            serverOnly = false;

            List<Practice> practicesList = new ArrayList<>(practices.values());
            callback.onSuccess(sortPractices(practicesList));
        } else {
            // A null snapshot ends in onError and leaves serverOnly as it was.
            callback.onError();
        }
    }

    /**
     * A cached entry is returned whatever its language and whatever serverOnly says; a load
     * happens only when the key is not cached.
     */
    public void getPractice(final String userId, final String language, final String key, final PracticeCallback callback) {
        checkNotNull(userId);
        checkNotNull(language);
        checkNotNull(key);
        checkNotNull(callback);

        if (practices != null && practices.get(key) != null) {
            callback.onPracticeLoaded(practices.get(key));
            return;
        }

        loadPractices(userId, language, new PracticesCallback() {
            @Override
            public void onSuccess(List<Practice> practices) {
                // Looks the key up in the refreshed map rather than in the list; a key absent from
                // the description document ends in onError.
                Practice practice = FirebasePracticesRepository.this.practices.get(key);
                if (practice != null) {
                    callback.onPracticeLoaded(practice);
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * Forces a SERVER reload of the whole catalog and the purchases, and reports only success or
     * failure. Because refreshPending is also set, the next content load reads from SERVER too.
     */
    public void refreshPractice(final String userId, final String language, final String key, final DoneCallback callback) {
        checkNotNull(userId);
        checkNotNull(language);
        checkNotNull(key);
        checkNotNull(callback);

        forceRefresh();
        loadPractices(userId, language, new PracticesCallback() {
            @Override
            public void onSuccess(List<Practice> practices) {
                callback.onSuccess();
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    public void loadPracticeContent(final String userId, final String languageName, final String gender, final String key, final ContentCallback callback) {
        checkNotNull(userId);
        checkNotNull(languageName);
        checkNotNull(gender);
        checkNotNull(key);
        checkNotNull(callback);

        // When the practice is not cached, it loads the catalog and then calls itself again with
        // the same arguments.
        if (practices == null || practices.get(key) == null) {
            loadPractices(userId, languageName, new PracticesCallback() {
                @Override
                public void onSuccess(List<Practice> practices) {
                    loadPracticeContent(userId, languageName, gender, key, callback);
                }

                @Override
                public void onError() {
                    callback.onError();
                }
            });
            return;
        }

        Practice practice = practices.get(key);
        Map<String, List<String>> practiceMap = practice.getOptions();
        // Stored content is used only when options, evening options and weekend text are all
        // present and no refresh is pending. The caller gets a copy of the options map.
        if (hasPracticeContent(practiceMap, practice.getEveningOptions(), practice.getWeekend()) && !refreshPending) {
            callback.onSuccess(new LinkedHashMap<>(practiceMap));
            return;
        }

        // Picks the collection name. For example, "ru" with "female" reads practices_ru_fem, "ru"
        // with any other gender reads practices_ru, and "en" reads practices_en.
        String languageDoc = languageName;
        if ("ru".equals(languageName) && "female".equals(gender)) {
            languageDoc = languageName + "_fem";
        }

        FirestoreRef practiceRef = firestore.collection("practices_" + languageDoc).document(key);
        if (practiceRef == null) {
            callback.onError();
            return;
        }

        // Follows refreshPending, not serverOnly; PracticeListener repeats a failed CACHE read
        // once against SERVER.
        final FetchSource source = refreshPending ? FetchSource.SERVER : FetchSource.CACHE;
        practiceRef.get(source).addOnCompleteListener(new PracticeListener(this, key, callback, languageName, source, practiceRef));
    }

    /**
     * The weekend text only has to be non-null here, so an empty string still counts as present.
     */
    public final boolean hasPracticeContent(Map<String, List<String>> practiceMap, Map<String, String> practiceEvening, String weekend) {
        return practiceMap != null && !practiceMap.isEmpty() &&
                practiceEvening != null && !practiceEvening.isEmpty() &&
                weekend != null;
    }

    /**
     * Called only for a successful task. The fields are stored on the cached Practice before the
     * callback runs.
     */
    public final void onPracticeContentLoaded(Task<DocumentSnapshot> taskSnapshot, String key, ContentCallback callback, String languageName) {
        DocumentSnapshot documentSnapshot = taskSnapshot.getResult();
        if (documentSnapshot != null) {
            try {
                // A null mapping throws at the next line and ends in onError. A missing practice
                // map is stored as null and then throws at the copy below, so the error comes
                // after the Practice was already changed.
                PracticeContent practiceContent = documentSnapshot.toObject(PracticeContent.class);
                practices.get(key).setOptions(practiceContent.getPractice());
                // A content without its evening part keeps an empty one, so options end in an
                // error rather than fetching the content again.
                practices.get(key).setEveningOptions(practiceContent.getPracticeEvening() != null
                        ? practiceContent.getPracticeEvening() : new LinkedHashMap<String, String>());
                // It may be null, and then hasPracticeContent keeps failing for this practice.
                practices.get(key).setWeekend(practiceContent.getPracticeWeekend());

                // Only the map is copied; the lists inside it are the same objects held in the
                // cache.
                Map<String, List<String>> practiceContentCopy = new LinkedHashMap<>(practiceContent.getPractice());
                callback.onSuccess(practiceContentCopy);
                // Reached only after a successful delivery, so a failed read leaves later content
                // reads going to SERVER.
                refreshPending = false;
            } catch (Exception ex) {
                callback.onError();
            }
        } else {
            callback.onError();
        }
    }

    /**
     * Gives the option texts and evening text for one week, loading the practice content first
     * when it is missing.
     */
    public void loadPracticeOptions(final String userId, final String language, final String gender, final String key, final String week, final boolean weekend, final OptionsCallback callback) {
        checkNotNull(userId);
        checkNotNull(language);
        checkNotNull(gender);
        checkNotNull(key);
        checkNotNull(week);
        checkNotNull(callback);

        // It reloads when the practice is unknown, its options or evening options are missing, or
        // a refresh is pending, and then calls itself again.
        if (practices == null || practices.get(key) == null || practices.get(key).getOptions() == null || practices.get(key).getEveningOptions() == null || refreshPending) {
            loadPracticeContent(userId, language, gender, key, new ContentCallback() {
                @Override
                public void onSuccess(Map<String, List<String>> practiceContent) {
                    loadPracticeOptions(userId, language, gender, key, week, weekend, callback);
                }

                @Override
                public void onError() {
                    callback.onError();
                }
            });
            return;
        }

        Practice practice = practices.get(key);
        Map<String, List<String>> practiceMap = practice.getOptions();
        Map<String, String> practiceEveningMap = practice.getEveningOptions();
        String weekendTask = null;
        // The weekend text is added only when weekend is true; loadOptionAt always passes false.
        if (weekend) {
            weekendTask = practice.getWeekend();
        }

        if (hasOptionsFor(week, practiceMap, practiceEveningMap)) {
            // It copies the week's list before appending so the cached list stays unchanged. For
            // example, week "2" with [a, b] and weekend text w gives [a, b, w].
            List<String> weekOptions = new ArrayList<>(practiceMap.get(week));
            if (weekendTask != null) {
                weekOptions.add(weekendTask);
            }
            callback.onSuccess(new ArrayList<>(weekOptions), practiceEveningMap.get(week));
        } else if (isCacheSizeValid(week, practiceMap, practiceEveningMap)) {
            callback.onEmpty();
        } else {
            callback.onError();
        }
    }

    /**
     * Both maps have to hold the exact week key; a week present in only one of them counts as
     * missing.
     */
    public final boolean hasOptionsFor(String week, Map<String, List<String>> practiceMap, Map<String, String> practiceEveningMap) {
        return practiceMap != null && !practiceMap.isEmpty() &&
                practiceEveningMap != null && !practiceEveningMap.isEmpty() &&
                practiceMap.get(week) != null && practiceEveningMap.get(week) != null;
    }

    /**
     * Serves a single part of a week's practice by position, built on loadPracticeOptions without
     * the weekend text.
     */
    public void loadOptionAt(final String userId, final String language, final String gender, final String key, final String week, final int index, final PracticePartCallback callback) {
        checkNotNull(userId);
        checkNotNull(language);
        checkNotNull(gender);
        checkNotNull(key);
        checkNotNull(week);
        checkNotNull(callback);

        loadPracticeOptions(userId, language, gender, key, week, false, new OptionsCallback() {
            @Override
            public void onSuccess(List<String> practiceOptions, String practiceEvening) {
                // For example, with 3 options, indexes 0 to 2 return an option and index 3 returns
                // the weekend text. Index 4 or more gives onError.
                if (practiceOptions.size() > index) {
                    callback.onPracticeLoaded(practiceOptions.get(index));
                } else if (index == practiceOptions.size()) {
                    requestText(key, callback);
                } else {
                    callback.onError();
                }
            }

            @Override
            public void onEmpty() {
                // A week with no options counts as an error at this level.
                callback.onError();
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * Passes both results straight through to findCachedText.
     */
    public final void requestText(String key, final PracticePartCallback callback) {
        findCachedText(key, new PracticePartCallback() {
            @Override
            public void onPracticeLoaded(String weekendTask) {
                callback.onPracticeLoaded(weekendTask);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    /**
     * Reads only what is already cached and never starts a fetch. An unknown key, a null weekend
     * text or an empty one gives onError.
     */
    public void findCachedText(String key, PracticePartCallback callback) {
        checkNotNull(key);
        checkNotNull(callback);

        if (practices == null || practices.get(key) == null) {
            callback.onError();
            return;
        }

        String weekendText = practices.get(key).getWeekend();
        if (weekendText != null && !weekendText.equals("")) {
            callback.onPracticeLoaded(weekendText);
        } else {
            callback.onError();
        }
    }

    /**
     * Polls users/<userId> from SERVER until the document exists. PurchasePollListener waits 3000
     * ms between attempts, has no attempt limit and never reports an error, only completion.
     */
    public void awaitUserDocument(String userId, final CompletionCallback callback) {
        checkNotNull(userId);
        checkNotNull(callback);

        final FirestoreRef purchaseRef = firestore.collection("users").document(userId);
        pollUserDocument(purchaseRef, callback);
    }

    /**
     * One SERVER read per attempt; each retry task calls back into this method with the same
     * document and callback.
     */
    public final void pollUserDocument(final FirestoreRef purchaseRef, final CompletionCallback callback) {
        purchaseRef.get(FetchSource.SERVER).addOnCompleteListener(new PurchasePollListener(this, callback, purchaseRef));
    }

    public boolean isPracticePurchased(String key) {
        // Guava checkNotNull throws NullPointerException on a null key.
        checkNotNull(key);

        // check that is not outdated or empty
        if (practices == null || practices.isEmpty() || serverOnly) {
            return false;
        }

        // A key that is not in the catalog counts as not purchased.
        Practice practice = practices.get(key);
        if (practice == null) {
            return false;
        }

        return practice.isPurchased();
    }

    /**
     * False when the cache is empty or a server refresh is pending. Otherwise it is true only when
     * every cached practice is marked purchased.
     */
    public boolean allPracticesPurchased() {
        if (practices == null || practices.isEmpty() || serverOnly) {
            // check no cache or outdated
            return false;
        }

        for (String key : practices.keySet()) {
            Practice practice = practices.get(key);
            if (practice == null || !practice.isPurchased()) {
                return false;
            }
        }
        return true;
    }
}
