package com.wilddog.wildgeo;

/** Stand-in for WildGeo's GeoQueryEventListener. */
public interface GeoQueryEventListener {

    void onKeyEntered(String key, GeoLocation location);

    void onKeyExited(String key);

    void onKeyMoved(String key, GeoLocation location);

    void onGeoQueryReady();
}
