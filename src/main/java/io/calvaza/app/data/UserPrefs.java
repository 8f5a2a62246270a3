/*
 * Reads and sets the chosen language, reads the locale, and streams the available languages.
 */
package io.calvaza.app.data;

import rx.Observable;

public interface UserPrefs {

  String getLanguage();

  void setLanguage(String language);

  String getLocale();

  Observable<String> getLanguages();
}
