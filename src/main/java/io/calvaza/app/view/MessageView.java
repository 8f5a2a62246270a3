/*
 * Displays a single URL string handed to it by the caller.
 */
package io.calvaza.app.view;

public interface MessageView {

    void showUrl(String url);

}
