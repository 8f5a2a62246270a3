package io.calvaza.app.view.list;

public interface CategoryView {

    void selectCategory(String category);
    
    void deselectCategory(String category);

    void applyExitAnimation();

    void hideLoading();
}
