package io.calvaza.app.data;

public interface BookmarkStore {
  void addBookmark(String projectId);

  void removeBookmark(String projectId);

  boolean hasBookmark(String projectId);
}
