/*
 * Adds, removes and checks bookmarks, each keyed by a tour id string.
 */
package io.calvaza.app.data;

public interface BookmarkStore {
  void addBookmark(String tourId);

  void removeBookmark(String tourId);

  boolean hasBookmark(String tourId);
}
