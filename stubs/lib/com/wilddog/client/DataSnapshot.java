package com.wilddog.client;

/** Stand-in for Wilddog's DataSnapshot: a node's key and a copy of its value, null if empty. */
public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
