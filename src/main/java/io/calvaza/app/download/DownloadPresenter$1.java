package io.calvaza.app.download;

import io.calvaza.app.o.content.Album;
import io.calvaza.app.o.content.ContactInfo;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.core.util.MediaLookup;
import io.calvaza.app.view.DownloadView;

/**
 * Fills the download view from an Album.
 */
public final class DownloadPresenter$1 implements rx.functions.Action1 {
    final DownloadPresenter presenter;

    public DownloadPresenter$1(DownloadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override  // rx.functions.Action1
    public final void call(Object object) {
        Album album = ((Album) object);
        this.presenter.view.showTitle(album.title, album.subtitle);
        this.presenter.view.showDescription(album.creditLine);
        this.presenter.view.showItems(album.items);
        // Both footer and cover are optional, and each view call is made only when its value is
        // present.
        if (album.footer != null) {
            this.presenter.view.showAction(album.footer);
        }

        if (album.cover != null) {
            MediaFile file = MediaLookup.findFile(album.items);
            DownloadView view = this.presenter.view;
            ContactInfo.Builder builder = new ContactInfo.Builder();
            builder.name = album.cover.mimeType;
            builder.email = album.title;
            builder.website = album.subtitle;
            // The address is null when MediaLookup finds no file among the album items.
            builder.address = (file == null ? null : file.path);
            builder.phone = album.cover.path;
            view.showAudio(builder.build());
        }
    }
}
