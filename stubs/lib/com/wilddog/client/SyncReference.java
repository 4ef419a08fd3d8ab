package com.wilddog.client;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Wilddog's SyncReference: a path in the database of WilddogSync. */
public class SyncReference {

    private final WilddogSync sync;
    private final String path;

    SyncReference(WilddogSync sync, String path) {
        this.sync = sync;
        this.path = path;
    }

    public SyncReference child(String child) {
        return new SyncReference(sync, (path + "/" + child).replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    public void addValueEventListener(ValueEventListener listener) {
        sync.listen(path, listener, true);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        sync.listen(path, listener, false);
    }

    public void updateChildren(Map<String, Object> children) {
        Map<String, Object> updates = new HashMap<>();
        for (Map.Entry<String, Object> entry : children.entrySet()) {
            updates.put(child(entry.getKey()).path, entry.getValue());
        }
        sync.write(updates);
    }

    public void removeValue() {
        updateChildren(Collections.<String, Object>singletonMap("", null));
    }

    public void removeValue(CompletionListener listener) {
        removeValue();
        listener.onComplete(null, this);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect();
    }

    public class OnDisconnect {
        public void removeValue() {
            sync.removeOnDisconnect(path);
        }
    }

    public interface CompletionListener {
        void onComplete(SyncError error, SyncReference ref);
    }
}
