package io.calvaza.app.o.l.feed;

import rx.functions.Action1;

import io.calvaza.app.o.content.ContactInfo;
import io.calvaza.app.o.content.Gallery;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.core.util.MediaLookup;

/**
 * Renders a loaded gallery. The argument must be a Gallery, or the cast throws.
 */
public final class ItemPresenter$ItemLoadSuccess implements Action1 {

	final ItemPresenter presenter;

	public ItemPresenter$ItemLoadSuccess(ItemPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void call(Object o) {
		Gallery gallery = (Gallery) o;
		presenter.view.showTitled(gallery.title, gallery.subtitle);
		presenter.view.showDescription(gallery.creditLine);
		presenter.view.showMedia(gallery.items);
		// Actions are set only when at least one flag is true. With all three false, setActions is
		// not called.
		boolean hasActions = gallery.featured || gallery.published || gallery.locked;
		if (hasActions) {
			presenter.view.setActions(gallery.featured, gallery.published, gallery.locked);
		}
		if (gallery.footer != null) {
			presenter.view.showAction(gallery.footer);
		}
		// A contact card is built and shown only when the gallery has a cover.
		if (gallery.cover != null) {
			MediaFile file = MediaLookup.findFile(gallery.items);
			ContactInfo.Builder builder = new ContactInfo.Builder();
			builder.name = gallery.cover.mimeType;
			// Email and website take labelMap's conversion of the title and subtitle.
			builder.email = presenter.labelMap.convert(gallery.title);
			builder.website = presenter.labelMap.convert(gallery.subtitle);
			// Address stays null when no media file is found among the items.
			builder.address = file == null ? null : file.path;
			builder.phone = gallery.cover.path;
			presenter.view.showAudio(builder.build());
		}
	}
}
