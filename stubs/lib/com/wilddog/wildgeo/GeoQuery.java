package com.wilddog.wildgeo;

import com.wilddog.client.DataSnapshot;
import com.wilddog.client.SyncError;
import com.wilddog.client.SyncReference;
import com.wilddog.client.ValueEventListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for WildGeo's GeoQuery: the keys under ref whose l lies within radius km of center,
 * told as they enter, move and exit.
 */
public class GeoQuery implements ValueEventListener {

    private final SyncReference ref;
    private final GeoLocation center;
    private final double radius;
    private GeoQueryEventListener listener;
    private Map<String, List<?>> inside;

    GeoQuery(SyncReference ref, GeoLocation center, double radius) {
        this.ref = ref;
        this.center = center;
        this.radius = radius;
    }

    public void addGeoQueryEventListener(GeoQueryEventListener listener) {
        this.listener = listener;
        ref.addValueEventListener(this);
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Map<String, List<?>> before = inside == null ? new HashMap<String, List<?>>() : inside;
        Map<String, List<?>> now = new HashMap<>();
        Map<?, ?> children = snapshot.getValue() instanceof Map ? (Map<?, ?>) snapshot.getValue() : new HashMap<>();
        for (Map.Entry<?, ?> child : children.entrySet()) {
            Object l = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get("l") : null;
            if (l instanceof List && distance(at(l)) <= radius) {
                now.put((String) child.getKey(), (List<?>) l);
            }
        }
        for (Map.Entry<String, List<?>> entry : now.entrySet()) {
            List<?> was = before.remove(entry.getKey());
            if (was == null) {
                listener.onKeyEntered(entry.getKey(), at(entry.getValue()));
            } else if (!was.equals(entry.getValue())) {
                listener.onKeyMoved(entry.getKey(), at(entry.getValue()));
            }
        }
        for (String key : before.keySet()) {
            listener.onKeyExited(key);
        }
        if (inside == null) {
            listener.onGeoQueryReady();
        }
        inside = now;
    }

    @Override
    public void onCancelled(SyncError error) {
    }

    private static GeoLocation at(Object l) {
        return new GeoLocation(((Number) ((List<?>) l).get(0)).doubleValue(), ((Number) ((List<?>) l).get(1)).doubleValue());
    }

    private double distance(GeoLocation at) {
        double h = Math.pow(Math.sin(Math.toRadians(at.latitude - center.latitude) / 2), 2)
                + Math.cos(Math.toRadians(center.latitude)) * Math.cos(Math.toRadians(at.latitude))
                * Math.pow(Math.sin(Math.toRadians(at.longitude - center.longitude) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
