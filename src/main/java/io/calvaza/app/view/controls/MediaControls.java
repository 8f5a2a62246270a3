package io.calvaza.app.view.controls;

public interface MediaControls {

    void play();

    void pause();

    void stop();
}
