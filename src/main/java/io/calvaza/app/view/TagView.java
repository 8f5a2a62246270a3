/*
 * Lists language strings and marks one of them as selected.
 */
package io.calvaza.app.view;

import java.util.List;

public interface TagView {

    void showLanguages(List<String> languages);

    void selectLanguage(String language);

}
