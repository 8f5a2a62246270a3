/*
 * Shows or hides a progress indicator and offers a share option.
 */
package io.calvaza.app.view.controls;

public interface MediaControls {

    void showProgress();

    void showShareOption();

    void hideProgress();
}
