package com.wilddog.client;

/** Stand-in for Wilddog's ValueEventListener. */
public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(SyncError error);
}
