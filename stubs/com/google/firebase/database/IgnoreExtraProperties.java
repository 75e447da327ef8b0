/*
 * Replacement for the Firebase Realtime Database client (not served on Maven Central): a small
 * working store of what the app writes, kept in memory for this process. Values are stored as the
 * real client stores them, as a map of the object's public fields, and can be read back.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stored properties that the class has no field for are left out when a value is read. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
