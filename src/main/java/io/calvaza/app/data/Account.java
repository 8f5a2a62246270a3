/*
 * Exposes an account's base URL and root pid as two string getters.
 */
package io.calvaza.app.data;

public interface Account {
  String getBaseUrl();
  String getRootPid();
}
