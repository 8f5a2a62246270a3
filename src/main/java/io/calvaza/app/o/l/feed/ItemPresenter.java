/*
 * Renders a loaded Gallery into an ArticleView and shows the relation filters for an item.
 * ItemLoadSuccess fills in the title, the description and the media first. It then sets the
 * actions and the action style only when the gallery supplies them. When there is audio, it builds
 * a ContactInfo track from the gallery's audio, its title and subtitle passed through labelMap,
 * and artwork from a media file found among the items. CategoriesLoaded passes a filter list to
 * the view only when it is not empty. The two Subscription fields give callers a place to keep
 * separate item and detail requests.
 */
package io.calvaza.app.o.l.feed;

import rx.Subscription;
import rx.functions.Action1;

import io.calvaza.android.common.Converter;
import io.calvaza.android.util.collection.CollectionUtils;
import io.calvaza.app.core.util.MediaLookup;
import io.calvaza.app.data.remote.ContentApi;
import io.calvaza.app.data.remote.ContentService;
import io.calvaza.app.o.content.ContactInfo;
import io.calvaza.app.o.content.Gallery;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.ui.state.Toggleable;
import io.calvaza.app.view.ArticleView;

import java.util.List;

public final class ItemPresenter {

	public final ArticleView view;

	public final ContentService store;

	public final ContentApi contentApi;

	public final Toggleable condition;

	public final String tourId;

	public final String poiId;

	/**
	 * Used only to build the audio track's title and artist. The on-screen title gets the raw
	 * gallery values.
	 */
	final Converter<String, String> labelMap;

	public Subscription itemSubscription = new EmptySubscription();

	public Subscription detailSubscription = new EmptySubscription();

	public ItemPresenter(ArticleView view, ContentService store, ContentApi contentApi,
						 Toggleable condition, String tourId, String poiId,
						 Converter<String, String> labelMap) {
		this.view = view;
		this.store = store;
		this.contentApi = contentApi;
		this.condition = condition;
		this.tourId = tourId;
		this.poiId = poiId;
		this.labelMap = labelMap;
	}

	public static final class ItemLoadSuccess implements Action1 {

		final ItemPresenter presenter;

		public ItemLoadSuccess(ItemPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final void call(Object o) {
			Gallery gallery = (Gallery) o;
			presenter.view.showTitled(gallery.title, gallery.subtitle);
			presenter.view.showDescription(gallery.description);
			presenter.view.showMedia(gallery.items);
			// setActions runs only if at least one flag is true. With locatable=false,
			// hasNext=true and hasPrevious=false it receives (false, true, false); with all three
			// false it is not called, so the view keeps its prior action state.
			boolean hasActions = gallery.locatable || gallery.hasNext || gallery.hasPrevious;
			if (hasActions) {
				presenter.view.setActions(gallery.locatable, gallery.hasNext, gallery.hasPrevious);
			}
			// A null actionStyle skips showAction entirely.
			if (gallery.actionStyle != null) {
				presenter.view.showAction(gallery.actionStyle);
			}
			// The audio track is built and shown only when the gallery has audio.
			if (gallery.audio != null) {
				// The file found here is used only as the artwork source for the audio track.
				MediaFile file = MediaLookup.findFile(gallery.items);
				ContactInfo.Builder builder = new ContactInfo.Builder();
				// The track id comes from the audio's pid and the playback uri from its path, so
				// both identify the same audio entry.
				builder.trackId = gallery.audio.pid;
				// Title and artist take labelMap's conversion of the title and subtitle.
				builder.title = presenter.labelMap.convert(gallery.title);
				builder.artist = presenter.labelMap.convert(gallery.subtitle);
				// The artwork URL stays null when no media file is found among the items.
				builder.artworkUrl = file == null ? null : file.path;
				builder.uri = gallery.audio.path;
				presenter.view.showAudio(builder.build());
			}
		}
	}

	public static final class ItemLoadFailure implements Action1 {

		final ItemPresenter presenter;

		public ItemLoadFailure(ItemPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final void call(Object o) {
		}
	}

	public static final class CategoriesLoaded implements Action1 {

		final ItemPresenter presenter;

		public CategoriesLoaded(ItemPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final void call(Object o) {
			List filters = (List) o;
			// A list that CollectionUtils.isNotEmpty rejects leaves the relations area untouched,
			// with no call to the view.
			if (CollectionUtils.isNotEmpty(filters)) {
				presenter.view.showRelations(filters);
			}
		}
	}

	public static final class CategoriesLoadFailure implements Action1 {

		final ItemPresenter presenter;

		public CategoriesLoadFailure(ItemPresenter presenter) {
			this.presenter = presenter;
		}

		@Override
		public final void call(Object o) {
		}
	}
}
