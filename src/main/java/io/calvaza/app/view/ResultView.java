/*
 * Displays a list of Organization results as delivered by ItemListPresenter.
 */
package io.calvaza.app.view;

import io.calvaza.app.o.content.Organization;

import java.util.List;

public interface ResultView {

    void showResults(List<Organization> results);

}
