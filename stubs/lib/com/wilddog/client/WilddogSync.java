package com.wilddog.client;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Wilddog SDK and its cloud database (neither is served here): a tree of maps in
 * memory whose listeners are called on the writing thread.
 */
public class WilddogSync {

    private static WilddogSync instance;
    private final Map<String, Object> root = new TreeMap<>();
    private final List<SimpleEntry<String, ValueEventListener>> listeners = new ArrayList<>();
    private final Map<String, Object> onDisconnect = new TreeMap<>();

    public static synchronized WilddogSync getInstance() {
        if (instance == null) {
            instance = new WilddogSync();
            instance.write(Collections.<String, Object>singletonMap(".info/connected", true));
        }
        return instance;
    }

    public SyncReference getReference() {
        return getReference("");
    }

    public SyncReference getReference(String path) {
        return new SyncReference(this, "").child(path);
    }

    /** Ends the connection: on-disconnect removals are carried out, .info/connected turns false. */
    public synchronized void goOffline() {
        onDisconnect.put(".info/connected", false);
        write(new TreeMap<>(onDisconnect));
        onDisconnect.clear();
    }

    synchronized void removeOnDisconnect(String path) {
        onDisconnect.put(path, null);
    }

    synchronized void listen(String path, ValueEventListener listener, boolean keep) {
        if (keep) {
            listeners.add(new SimpleEntry<>(path, listener));
        }
        listener.onDataChange(snapshot(path));
    }

    /** Sets each path to its value (null removes), then tells listeners at, under or above it once. */
    synchronized void write(Map<String, Object> updates) {
        for (Map.Entry<String, Object> update : updates.entrySet()) {
            put(root, update.getKey().split("/"), 0, copy(update.getValue()));
        }
        for (SimpleEntry<String, ValueEventListener> listener : new ArrayList<>(listeners)) {
            for (String path : updates.keySet()) {
                if ((path + "/").startsWith(listener.getKey() + "/") || (listener.getKey() + "/").startsWith(path + "/")
                        || listener.getKey().isEmpty()) {
                    listener.getValue().onDataChange(snapshot(listener.getKey()));
                    break;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> node, String[] keys, int at, Object value) {
        if (at < keys.length - 1) {
            Object child = node.get(keys[at]);
            Map<String, Object> map = child instanceof Map ? (Map<String, Object>) child : new TreeMap<String, Object>();
            put(map, keys, at + 1, value);
            value = map.isEmpty() ? null : map;
        }
        if (value == null) {
            node.remove(keys[at]);
        } else {
            node.put(keys[at], value);
        }
    }

    private DataSnapshot snapshot(String path) {
        Object node = root;
        for (String key : path.isEmpty() ? new String[0] : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), copy(node));
    }

    /** A copy of the maps in a value; an empty map is no value. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            if (entry.getValue() != null) {
                copy.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
        }
        return copy.isEmpty() ? null : copy;
    }
}
