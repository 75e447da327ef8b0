/*
 * Replacement for the Firebase Realtime Database client (not served on Maven Central): a small
 * working store of what the app writes, kept in memory for this process. Values are stored as the
 * real client stores them, as a map of the object's public fields, and can be read back.
 */
package com.google.firebase.database;

public interface ValueEventListener {
	void onDataChange(DataSnapshot snapshot);
}
