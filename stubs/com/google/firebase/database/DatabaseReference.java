/*
 * Replacement for the Firebase Realtime Database client (not served on Maven Central): a small
 * working store of what the app writes, kept in memory for this process. Values are stored as the
 * real client stores them, as a map of the object's public fields, and can be read back.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {
	private final FirebaseDatabase database;
	private final String path;

	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path.replaceAll("^/+|/+$", "");
	}

	public DatabaseReference child(String pathString) {
		return new DatabaseReference(database, path + "/" + pathString);
	}

	/** A new child with a unique key that sorts after the keys pushed before it. */
	public DatabaseReference push() {
		synchronized (database) {
			return child(String.format("-%019d", ++database.pushed));
		}
	}

	public void setValue(Object value) {
		synchronized (database) {
			database.values.remove(path);
			database.values.keySet().removeIf(p -> p.startsWith(path + "/"));
			if (value != null) database.values.put(path, toStored(value));
		}
	}

	/** Calls the listener at once with what is stored at and below this path. */
	public void addListenerForSingleValueEvent(ValueEventListener listener) {
		Map<String, Object> below = new LinkedHashMap<>();
		synchronized (database) {
			for (Map.Entry<String, Object> e : database.values.entrySet())
				if (e.getKey().equals(path) || e.getKey().startsWith(path + "/")) below.put(e.getKey(), e.getValue());
		}
		listener.onDataChange(new DataSnapshot(path, below));
	}

	/** Plain values stay as they are; an object becomes a map of its public fields. */
	private static Object toStored(Object value) {
		if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Map) return value;
		Map<String, Object> map = new LinkedHashMap<>();
		for (Field f : value.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers())) continue;
			try {
				if (f.get(value) != null) map.put(f.getName(), f.get(value));
			} catch (IllegalAccessException e) {
				throw new DatabaseException("Could not serialize " + f.getName(), e);
			}
		}
		return map;
	}
}
