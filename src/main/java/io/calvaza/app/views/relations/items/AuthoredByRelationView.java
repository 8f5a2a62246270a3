/*
 * Row for an authored-by relation, showing an avatar, a name and a dates line for the relation's
 * pid. Each bind with a new pid clears the row and starts a fetch of that pid's article, and the
 * result fills the three views. The single open subscription is kept so that the next new pid can
 * cancel it.
 */
package io.calvaza.app.views.relations.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import rx.Subscription;
import rx.functions.Action1;

import io.calvaza.app.R;

import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.HtmlUtils;
import io.calvaza.app.data.remote.ContentApi;
import io.calvaza.app.inject.repository.RepositoryFactory;
import io.calvaza.app.mapping.converters.PlaceholderImageMapper;
import io.calvaza.app.o.content.detail.Reference;
import io.calvaza.app.o.content.detail.Relation;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.rx.NoOpAction;
import io.calvaza.app.views.images.FixedRatioUrlImageView;
import io.calvaza.app.views.relations.RelationItemBinder;
import io.calvaza.app.views.textview.UiTextView;

public final class AuthoredByRelationView extends RelativeLayout implements RelationItemBinder {

    private final FixedRatioUrlImageView avatarImage;
    private final UiTextView nameText;
    private final UiTextView datesText;
    
    /**
     * The pid now shown. It is null before the first bind, so the first bind always loads.
     */
    private String boundId;
    private final ContentApi repository = RepositoryFactory
            .createPreferenceService();
    /**
     * Starts as an empty subscription so the first bind can unsubscribe without a null check.
     */
    private Subscription subscription = new EmptySubscription();
    
    public AuthoredByRelationView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_relation_is_authored_by, this);
        // The background color is taken from this style key.
        UiConfig.styler.apply(this, "template.mobile2.pois.detail.screen.relation.authoredBy.background.color");
        
        avatarImage = (FixedRatioUrlImageView) findViewById(R.id.item_imageview);
        avatarImage.setUrlTransformer(new PlaceholderImageMapper());
        nameText = (UiTextView) findViewById(R.id.item_name_textview);
        datesText = (UiTextView) findViewById(R.id.item_dates_textview);
    }

    @Override
    public void bind(Relation relation) {
        // A rebind with the same pid keeps the current content and request. A recycled view bound
        // to another name is cleared first, so the old author never shows while loading.
        // relation.pid must not be null.
        if (!relation.pid.equals(boundId)) {
            boundId = relation.pid;

            avatarImage.setImageDrawable(null);
            nameText.setText(null);
            datesText.setText(null);

            // Drops the request for the previous pid, so its late result cannot fill this row with
            // the old author.
            subscription.unsubscribe();

            // Fetch errors go to a no-op handler, which leaves the row blank as it was cleared
            // above.
            subscription = repository.fetchArticle(relation.pid).subscribe(
                    new Action1<Reference>() {
                        @Override
                        public void call(Reference reference) {
                            // The name comes from the reference name, the dates from its dates, and
                            // the avatar from its iconUrl.
                            nameText.setText(HtmlUtils.fromHtmlTrimmed(reference.name));
                            datesText.setText(HtmlUtils.fromHtmlTrimmed(reference.dates));
                            avatarImage.loadCropped(reference.iconUrl);
                        }
                    }, new NoOpAction());
        }
    }

}
