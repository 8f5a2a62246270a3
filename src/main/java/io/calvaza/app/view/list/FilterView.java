package io.calvaza.app.view.list;

public interface FilterView {

    void addFilter(String filter);

    void removeFilter(String filter);
}
