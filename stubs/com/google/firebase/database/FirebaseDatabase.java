/*
 * Small working replacement of the Firebase Realtime Database (not served): one JSON tree in
 * memory, with value listeners on its paths.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    private final JsonObject root = new JsonObject();
    private final Map<String, List<ValueEventListener>> listeners = new LinkedHashMap<>();
    private long lastPushId;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * The tree lives in memory only, so there is nothing to persist.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /**
     * A new key that sorts after every key pushed before it.
     */
    String nextPushId() {
        // Unlike Firebase's 20-character push ids of encoded time and random characters, these are
        // a dash and 19 digits. Each is the clock in milliseconds times 1000, or one more than the
        // last id, so two pushes at 5 ms give 5000 and 5001.
        lastPushId = Math.max(System.currentTimeMillis() * 1000, lastPushId + 1);
        return String.format("-%019d", lastPushId);
    }

    JsonElement get(String path) {
        JsonElement node = root;
        for (String name : segments(path)) {
            if (!node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(name);
            if (node == null) {
                return null;
            }
        }
        return node;
    }

    /**
     * A null value removes the node.
     */
    void set(String path, JsonElement value) {
        String[] names = segments(path);
        JsonObject parent = root;
        for (int i = 0; i < names.length - 1; i++) {
            JsonElement child = parent.get(names[i]);
            if (child == null || !child.isJsonObject()) {
                child = new JsonObject();
                parent.add(names[i], child);
            }
            parent = child.getAsJsonObject();
        }
        if (value == null) {
            parent.remove(names[names.length - 1]);
        } else {
            parent.add(names[names.length - 1], value);
        }
        // Every listener at, above or below the changed path sees a new value.
        for (Map.Entry<String, List<ValueEventListener>> entry : new ArrayList<>(listeners.entrySet())) {
            String listenerPath = entry.getKey();
            // Firebase raises a value event only when the data at a listener's path changed; here
            // every listener on an ancestor or descendant path is called, even if its own value
            // stayed the same.
            if (isAtOrBelow(path, listenerPath) || isAtOrBelow(listenerPath, path)) {
                for (ValueEventListener listener : new ArrayList<>(entry.getValue())) {
                    notify(listener, listenerPath);
                }
            }
        }
    }

    void addListener(String path, ValueEventListener listener) {
        if (!listeners.containsKey(path)) {
            listeners.put(path, new ArrayList<ValueEventListener>());
        }
        listeners.get(path).add(listener);
        // The first value arrives inside this call, whereas Firebase delivers it later on the main
        // thread.
        notify(listener, path);
    }

    void removeListener(String path, ValueEventListener listener) {
        if (listeners.containsKey(path)) {
            listeners.get(path).remove(listener);
        }
    }

    private static boolean isAtOrBelow(String path, String other) {
        return other.isEmpty() || path.equals(other) || path.startsWith(other + "/");
    }

    private void notify(ValueEventListener listener, String path) {
        listener.onDataChange(new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), get(path)));
    }

    private static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }
}
