package io.calvaza.app.data;

public interface Account {
  String getUserId();
  String getToken();
}
