/*
 * Replacement for the Firebase Realtime Database client (not served on Maven Central): a small
 * working store of what the app writes, kept in memory for this process. Values are stored as the
 * real client stores them, as a map of the object's public fields, and can be read back.
 */
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
	private static FirebaseDatabase instance;
	/** Every stored value by its full path, e.g. "French/w/-00000000000000000001". */
	final Map<String, Object> values = new TreeMap<>();
	long pushed = 0;

	public static synchronized FirebaseDatabase getInstance() {
		if (instance == null) instance = new FirebaseDatabase();
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, path);
	}
}
