package com.wilddog.wildgeo;

import com.wilddog.client.SyncReference;

import java.util.Arrays;
import java.util.Collections;

/** Stand-in for Wilddog's WildGeo (not served here): a key's [latitude, longitude] at ref/key/l. */
public class WildGeo {

    private final SyncReference ref;

    public WildGeo(SyncReference ref) {
        this.ref = ref;
    }

    public void setLocation(String key, GeoLocation location) {
        ref.child(key).updateChildren(Collections.<String, Object>singletonMap("l",
                Arrays.asList(location.latitude, location.longitude)));
    }

    public GeoQuery queryAtLocation(GeoLocation center, double radius) {
        return new GeoQuery(ref, center, radius);
    }
}
