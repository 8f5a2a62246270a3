/*
 * Builds the title, subtitle and two image URLs for one isRelated relation row. It branches the
 * same way as the authorOf presenter but uses its own style keys and puts the author first in the
 * subtitle. The constructor resolves the styles once. load fetches one item by relation.pid
 * through ContentApi, turns its HTML fields into styled spans with TextStyler, and returns an
 * Observable that yields a single RelationData or an error.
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

public final class IsRelatedRelationPresenter implements RelationDataSource {


	/**
	 * Content source for load; only relation.pid is passed to it.
	 */
	private final ContentApi source;
	/**
	 * Looked up once with the isRelated keys and captured by each mapper; changing these keys
	 * changes every row this instance renders.
	 */
	final TextStyle titleStyle;
	final TextStyle subjectStyle;

	/**
	 * Reads UiConfig.styleProvider at once, so that provider must be ready before construction.
	 */
	public IsRelatedRelationPresenter(ContentApi source) {
		this.source = source;

		this.titleStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.pois.detail.screen.relation.isRelated.title.text.style");
		this.subjectStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.pois.detail.screen.relation.isRelated.subject.text.style");
	}

	/**
	 * Each branch maps the fetched item into a fresh RelationDataBuilder, so calls share no state
	 * beyond the two styles.
	 */
	@Override
	public final Observable<GenericRelationView.RelationData> load(Relation relation) {

		// ARTWORK wins over TEXT when both are present. Any other kind set, the empty one
		// included, goes to loadLocation.
		if (relation.kinds.contains(ItemKind.ARTWORK)) {
			// single() errors if fetchSummary completes empty or emits more than one item, so the
			// view receives either one row or a failure.
			return source.fetchSummary(relation.pid).map(new Func1() {
				@Override
				public final Object call(Object item) {
					// The cast relies on fetchSummary emitting Person objects for this kind.
					Person person = (Person) item;
					SpannableStringBuilder title = TextStyler.styled(HtmlUtils.fromHtmlTrimmed(person.title), titleStyle, TextType.TITLE);
					// The subtitle is author followed by creationDate, in append order, both in the subject
					// style.
					SpannableStringBuilder subtitle = new SpannableStringBuilder();
					TextStyler.appendStyled(subtitle, HtmlUtils.fromHtmlTrimmed(person.author), subjectStyle, TextType.SUBTITLE);
					TextStyler.appendStyled(subtitle, HtmlUtils.fromHtmlTrimmed(person.creationDate), subjectStyle, TextType.SUBTITLE);

					GenericRelationView.RelationData.RelationDataBuilder builder = new GenericRelationView.RelationData.RelationDataBuilder();
					builder.title = title;
					builder.subtitle = subtitle;
					// In both this branch and the Work branch, iconUrl fills the primary slot and
					// listIconUrl the secondary one; the location branch differs.
					builder.primaryImageUrl = person.iconUrl;
					builder.secondaryImageUrl = person.listIconUrl;
					return builder.build();
				}
			}).single();
		} else if (relation.kinds.contains(ItemKind.TEXT)) {
			// Reached only when ARTWORK is absent; the Work item gives three subtitle parts where
			// a Person gives two.
			return source.fetchTags(relation.pid).map(new Func1() {
				@Override
				public final Object call(Object item) {
					Work work = (Work) item;
					SpannableStringBuilder title = TextStyler.styled(HtmlUtils.fromHtmlTrimmed(work.title), titleStyle, TextType.TITLE);
					// Author, date and collection are appended in that order into a single
					// subtitle span, each with the subject style.
					SpannableStringBuilder subtitle = new SpannableStringBuilder();
					TextStyler.appendStyled(subtitle, HtmlUtils.fromHtmlTrimmed(work.author), subjectStyle, TextType.SUBTITLE);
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
			// Location fallback: the subtitle is the address subject alone, with no author, and
			// the primary image comes from assetUrl.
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
