/*
 * Small working replacement of the Firebase Realtime Database (not served): the value of one
 * node, read with Gson.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {

    private static final Gson gson = new Gson();
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Ordered by key, as the database orders children.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            for (String name : new TreeSet<>(value.getAsJsonObject().keySet())) {
                children.add(new DataSnapshot(name, value.getAsJsonObject().get(name)));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : gson.fromJson(value, valueType);
    }
}
