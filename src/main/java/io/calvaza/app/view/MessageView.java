package io.calvaza.app.view;

public interface MessageView {

    void showMessage(String message);

}
