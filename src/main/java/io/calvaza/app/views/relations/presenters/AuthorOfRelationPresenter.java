/*
 * Builds the title, subtitle and two image URLs for one authorOf relation row. The constructor
 * resolves two text styles once. load picks one of three ContentApi calls from the relation's
 * kinds and fetches that item by relation.pid. It then turns the item's HTML fields into styled
 * text through HtmlUtils and TextStyler and fills a RelationDataBuilder. The returned Observable
 * yields one RelationData or an error.
 */
package io.calvaza.app.views.relations.presenters;

import android.text.SpannableStringBuilder;

import rx.Observable;
import rx.functions.Func1;

import io.calvaza.android.style.UiConfig;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.ui.HtmlUtils;
import io.calvaza.app.o.content.Address;
import io.calvaza.app.o.content.ItemKind;
import io.calvaza.app.o.content.detail.Person;
import io.calvaza.app.o.content.detail.Relation;
import io.calvaza.app.o.content.detail.Work;
import io.calvaza.app.data.remote.ContentApi;
import io.calvaza.app.text.TextStyler;
import io.calvaza.app.views.relations.items.generic.GenericRelationView;
import io.calvaza.app.views.relations.items.generic.RelationDataSource;
import io.calvaza.app.views.textview.TextType;

public final class AuthorOfRelationPresenter implements RelationDataSource {

	/**
	 * Content source for load; each call uses exactly one of its fetchSummary, fetchTags or
	 * loadLocation methods.
	 */
	private final ContentApi source;
	/**
	 * Resolved once in the constructor and reused by every mapper that load creates; titleStyle
	 * styles the title line, subjectStyle every subtitle part.
	 */
	final TextStyle titleStyle;
	final TextStyle subjectStyle;

	/**
	 * UiConfig.styleProvider is read here, so it has to be set up before any presenter is built.
	 */
	public AuthorOfRelationPresenter(ContentApi source) {
		this.source = source;

		this.titleStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.pois.detail.screen.relation.authorOf.title.text.style");
		this.subjectStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.pois.detail.screen.relation.authorOf.subject.text.style");
	}

	/**
	 * ARTWORK is tested before TEXT, so a relation with both takes the fetchSummary path; any
	 * other kind set, the empty one included, falls through to loadLocation.
	 */
	@Override
	public final Observable<GenericRelationView.RelationData> load(Relation relation) {

		if (relation.kinds.contains(ItemKind.ARTWORK)) {
			// The cast below assumes fetchSummary emits Person objects; single() turns an empty
			// stream, or one with more than one item, into an error instead of a partial row.
			return source.fetchSummary(relation.pid).map(new Func1() {
				@Override
				public final Object call(Object item) {
					Person person = (Person) item;
					// Fields are parsed from HTML and trimmed before styling; for a person the
					// subtitle is just creationDate.
					SpannableStringBuilder title = TextStyler.styled(HtmlUtils.fromHtmlTrimmed(person.title), titleStyle, TextType.TITLE);
					SpannableStringBuilder subtitle = TextStyler.styled(HtmlUtils.fromHtmlTrimmed(person.creationDate), subjectStyle, TextType.SUBTITLE);
					GenericRelationView.RelationData.RelationDataBuilder builder = new GenericRelationView.RelationData.RelationDataBuilder();
					builder.title = title;
					builder.subtitle = subtitle;
					builder.primaryImageUrl = person.iconUrl;
					builder.secondaryImageUrl = person.listIconUrl;
					return builder.build();
				}
			}).single();
		} else if (relation.kinds.contains(ItemKind.TEXT)) {
			return source.fetchTags(relation.pid).map(new Func1() {
				@Override
				public final Object call(Object item) {
					Work work = (Work) item;
					SpannableStringBuilder title = TextStyler.styled(HtmlUtils.fromHtmlTrimmed(work.title), titleStyle, TextType.TITLE);
					// The subtitle shows date before collection because both are appended in this
					// order into one builder with the same style.
					SpannableStringBuilder subtitle = new SpannableStringBuilder();
					TextStyler.appendStyled(subtitle, HtmlUtils.fromHtmlTrimmed(work.date), subjectStyle, TextType.SUBTITLE);
					TextStyler.appendStyled(subtitle, HtmlUtils.fromHtmlTrimmed(work.collection), subjectStyle, TextType.SUBTITLE);

					GenericRelationView.RelationData.RelationDataBuilder builder = new GenericRelationView.RelationData.RelationDataBuilder();
					builder.title = title;
					builder.subtitle = subtitle;
					builder.primaryImageUrl = work.iconUrl;
					builder.secondaryImageUrl = work.listIconUrl;
					return builder.build();
				}
			}).single();
		} else {
			// For an Address the primary image comes from assetUrl rather than iconUrl; the list
			// icon still fills the secondary slot.
			return source.loadLocation(relation.pid).map(new Func1() {
				@Override
				public final Object call(Object item) {
					Address address = (Address) item;
					SpannableStringBuilder title = TextStyler.styled(HtmlUtils.fromHtmlTrimmed(address.title), titleStyle, TextType.TITLE);
					SpannableStringBuilder subtitle = TextStyler.styled(HtmlUtils.fromHtmlTrimmed(address.subject), subjectStyle, TextType.SUBTITLE);
					GenericRelationView.RelationData.RelationDataBuilder builder = new GenericRelationView.RelationData.RelationDataBuilder();
					builder.title = title;
					builder.subtitle = subtitle;
					builder.primaryImageUrl = address.assetUrl;
					builder.secondaryImageUrl = address.listIconUrl;
					return builder.build();
				}
			}).single();
		}
	}

}
