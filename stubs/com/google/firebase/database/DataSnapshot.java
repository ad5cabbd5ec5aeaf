// Stand-in for Firebase Realtime Database (see FirebaseDatabase): a value read from the JSON file.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value == JSONObject.NULL ? null : value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** Children in the file's order; array elements are keyed by their index, as the database stores lists. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String childKey = keys.next();
                children.add(new DataSnapshot(childKey, object.opt(childKey)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), array.opt(i)));
            }
        }
        return children;
    }

    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            Object childValue = null;
            if (snapshot.value instanceof JSONObject) {
                childValue = ((JSONObject) snapshot.value).opt(segment);
            } else if (snapshot.value instanceof JSONArray && segment.matches("\\d+")) {
                childValue = ((JSONArray) snapshot.value).opt(Integer.parseInt(segment));
            }
            snapshot = new DataSnapshot(segment, childValue);
        }
        return snapshot;
    }

    /** Plain values only: String, Boolean, Long, Integer, Double. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        if (valueType == String.class) return (T) value.toString();
        if (valueType == Long.class) return (T) Long.valueOf(((Number) value).longValue());
        if (valueType == Integer.class) return (T) Integer.valueOf(((Number) value).intValue());
        if (valueType == Double.class) return (T) Double.valueOf(((Number) value).doubleValue());
        if (valueType == Boolean.class) return (T) value;
        // Any other type, such as a class with fields, throws here, whereas Firebase's getValue
        // maps a snapshot onto such a class.
        throw new IllegalArgumentException("Can't convert " + value.getClass().getSimpleName() + " to " + valueType.getName());
    }
}
