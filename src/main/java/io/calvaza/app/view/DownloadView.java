package io.calvaza.app.view;

import io.calvaza.app.o.content.ContactInfo;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.o.content.setting.Preference;

import java.util.List;

public interface DownloadView {

    void showArticle(Preference preference);

    void showTotal(long bytesReceived);

    /**
     * received is a running sum, while totalSize may be 0 before the first completed load.
     */
    void showProgress(long received, long totalSize);

    void showFile(String originator, String title);

    void showItems(List<MediaFile> files);

    void showError(String path);

    void showPath(String visible);

    void showDownload(ContactInfo info);

    void applyExitAnimation();

    /**
     * A single flag drives the visible downloading state.
     */
    void setDownloading(boolean visible);

    void showFailed();

    void showCancelled();


}
