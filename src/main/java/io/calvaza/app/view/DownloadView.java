/*
 * Render targets for the download screen: a purchase prompt, a total size, progress against that
 * total, an album's title, items, description, action and audio, the start and preparing states, a
 * saved flag, and a download-error hook.
 */
package io.calvaza.app.view;

import io.calvaza.app.o.content.ContactInfo;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.o.content.setting.Preference;

import java.util.List;

public interface DownloadView {

    void showPurchase(Preference purchaseInfo);

    void showTotal(long totalSize);

    void showProgress(long received, long totalSize);

    void showTitle(String title, String subtitle);

    void showItems(List<MediaFile> files);

    void showDescription(String description);

    void showAction(String styleId);

    void showAudio(ContactInfo audioInfo);

    void showStart();

    /**
     * A single flag drives the saved state.
     */
    void setSaved(boolean saved);

    void showPreparing();

    void trackDownloadError();


}
