package io.calvaza.app.view.list;

import io.calvaza.app.o.content.Address;

import java.util.List;

public interface SortedListView {

    void showSorted(List<Address> results);

    void applyExitAnimation();

    void hideLoading();
}
