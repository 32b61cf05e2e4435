// Stand-in for Cloud Firestore's client (com.google.firebase.firestore.FirebaseFirestore): the SDK is
// not served, so the server is an in-memory document store seeded from firestore-seed.json, beside a
// client cache that holds what was read from the server or written here. While the device has no
// network, server reads fail, as the SDK's do.
package com.google.firebase.firestore;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import unnamed.DateUtils;
import unnamed.DocumentSnapshot;
import unnamed.FetchSource;
import unnamed.FirestoreCollectionRef;
import unnamed.SegmentPath;

public class FirebaseFirestore {

    public static FirebaseFirestore instance;

    /**
     * Documents on the server by path, e.g. "users/{uid}".
     */
    public final Map<String, Map<String, Object>> documents = new HashMap<>();

    /**
     * The client cache: a path is present once it was read from the server or written, with null
     * when the server had no document.
     */
    public final Map<String, Map<String, Object>> cache = new HashMap<>();

    public FirebaseFirestore() {
        seed();
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /**
     * For tests: drops every write and the cache, and loads the seed again.
     */
    public static void reset() {
        getInstance().seed();
    }

    public FirestoreCollectionRef collection(String collectionPath) {
        return new FirestoreCollectionRef(SegmentPath.fromString(collectionPath), this);
    }

    // A cache read of a path never read from the server fails, as the SDK's cache does.
    public synchronized Task<DocumentSnapshot> read(String path, FetchSource source) {
        if (source == FetchSource.CACHE) {
            if (!cache.containsKey(path)) {
                return Tasks.forException(new FirebaseFirestoreException("Failed to get document from cache: " + path));
            }
            return Tasks.forResult(new DocumentSnapshot((Map<String, Object>) copy(cache.get(path))));
        }
        Application application = ActivityThread.currentApplication();
        if (application != null && !DateUtils.isNetworkAvailable(application)) {
            return Tasks.forException(new FirebaseFirestoreException("Failed to get document because the client is offline: " + path));
        }
        Map<String, Object> data = documents.get(path);
        cache.put(path, (Map<String, Object>) copy(data));
        return Tasks.forResult(new DocumentSnapshot((Map<String, Object>) copy(data)));
    }

    /**
     * Goes to the server at once in this stub, even offline, unlike the SDK, which holds an
     * offline write locally until it can send it.
     */
    public synchronized void write(String path, Map<String, Object> data) {
        documents.put(path, (Map<String, Object>) copy(data));
        cache.put(path, (Map<String, Object>) copy(data));
    }

    public final synchronized void seed() {
        documents.clear();
        cache.clear();
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream("firestore-seed.json")) {
            JSONObject seed = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (Iterator<String> paths = seed.keys(); paths.hasNext(); ) {
                String path = paths.next();
                documents.put(path, (Map<String, Object>) copy(seed.getJSONObject(path)));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the Firestore seed", e);
        }
    }

    /**
     * Deep copy into plain maps and lists, from JSON as well as from maps and lists.
     */
    public static Object copy(Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, copy(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(copy(array.opt(i)));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        return value;
    }
}
