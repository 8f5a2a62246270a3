package io.calvaza.app.data;

import c.c_2;

public interface UserPrefs {

  String getLanguage();

  void setLanguage(String language);

  String getTheme();

  c_2<String> observeTheme();
}
