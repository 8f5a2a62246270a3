/*
 * Shows a query, selects a result, and toggles an error state.
 */
package io.calvaza.app.view.list;

public interface CategoryView {

    void showQuery(String query);
    
    void selectResult(String result);

    void showError();

    void hideError();
}
