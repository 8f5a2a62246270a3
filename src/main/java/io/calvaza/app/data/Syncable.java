/*
 * Reports whether an object is synced and lets callers trigger a sync.
 */
package io.calvaza.app.data;

public interface Syncable {
  boolean isSynced();
  void sync();
}
