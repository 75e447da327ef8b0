/*
 * Replacement for the Firebase Realtime Database client (not served on Maven Central): a small
 * working store of what the app writes, kept in memory for this process. Values are stored as the
 * real client stores them, as a map of the object's public fields, and can be read back.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
	private final String path;
	/** The stored values at and below path, by full path. */
	private final Map<String, Object> values;

	DataSnapshot(String path, Map<String, Object> values) {
		this.path = path;
		this.values = values;
	}

	/** The direct children, in key order. */
	public Iterable<DataSnapshot> getChildren() {
		Map<String, Map<String, Object>> children = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : values.entrySet()) {
			if (e.getKey().equals(path)) continue;
			String rest = e.getKey().substring(path.length() + 1);
			String child = path + "/" + (rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest);
			children.computeIfAbsent(child, k -> new LinkedHashMap<>()).put(e.getKey(), e.getValue());
		}
		List<DataSnapshot> list = new ArrayList<>();
		for (Map.Entry<String, Map<String, Object>> c : children.entrySet()) list.add(new DataSnapshot(c.getKey(), c.getValue()));
		return list;
	}

	/** The value stored here as an instance of type, filled field by field. */
	public <T> T getValue(Class<T> type) {
		Object stored = values.get(path);
		if (stored == null || type.isInstance(stored)) return type.cast(stored);
		if (!(stored instanceof Map)) throw new DatabaseException("Failed to convert value to " + type.getName(), null);
		try {
			T object = type.getConstructor().newInstance();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) stored).entrySet()) {
				Field f;
				try {
					f = type.getField(String.valueOf(e.getKey()));
				} catch (NoSuchFieldException missing) {
					if (type.isAnnotationPresent(IgnoreExtraProperties.class)) continue;
					throw new DatabaseException("No field " + e.getKey() + " in " + type.getName(), missing);
				}
				f.set(object, e.getValue());
			}
			return object;
		} catch (ReflectiveOperationException e) {
			throw new DatabaseException("Failed to convert value to " + type.getName(), e);
		}
	}
}
