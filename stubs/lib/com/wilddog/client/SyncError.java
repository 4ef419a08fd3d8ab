package com.wilddog.client;

/** Stand-in for Wilddog's SyncError; the in-process database raises none. */
public class SyncError {
}
