/*
 * Row for a child relation: an image, with the title and subject drawn together in one text view.
 * Text styles and the title's top or bottom placement are read from UiConfig once, in the
 * constructor. Each bind with a new pid clears the row, cancels the previous request and loads the
 * location for that pid. The result then fills the text and the image.
 */
package io.calvaza.app.views.relations.items;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;

import io.calvaza.app.R;

import io.calvaza.android.model2.Position;
import io.calvaza.android.model2.TextStyle;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.HtmlUtils;
import io.calvaza.app.data.remote.ContentApi;
import io.calvaza.app.inject.repository.RepositoryFactory;
import io.calvaza.app.mapping.converters.PlaceholderImageMapper;
import io.calvaza.app.o.content.Address;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.rx.NoOpAction;
import io.calvaza.app.views.images.FixedRatioUrlImageView;
import io.calvaza.app.views.relations.RelationItemBinder;
import io.calvaza.app.views.textview.TextType;
import io.calvaza.app.text.TextStyler;
import io.calvaza.app.o.content.detail.Relation;

public final class ChildRelationView extends RelativeLayout implements RelationItemBinder {

    private final FixedRatioUrlImageView imageView;
    private final TextView titleTextView;
    /**
     * Both styles are looked up once per view, so a later style change reaches only views created
     * after it.
     */
    private final TextStyle titleStyle;
    private final TextStyle subtitleStyle;
    
    /**
     * The pid now shown. It is null before the first bind, so the first bind always loads;
     * relation.pid must not be null.
     */
    private String boundId;
    private final ContentApi repository = RepositoryFactory.createPreferenceService();
    /**
     * Starts empty so the first unsubscribe has an object to call.
     */
    private Subscription subscription = new EmptySubscription();
    
    public ChildRelationView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_relation_is_child, this);
        titleStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.pois.tiles.title.panel.title.text.style");
        subtitleStyle = UiConfig.styleProvider.getTextStyle("template.mobile2.pois.tiles.title.panel.subject.text.style");
        
        imageView = (FixedRatioUrlImageView) findViewById(R.id.item_imageview);
        // default image shape
        imageView.setRatio(0.5f, 1);
        imageView.setUrlTransformer(new PlaceholderImageMapper());
        titleTextView = (TextView) findViewById(R.id.item_textview);
        
        // apply text position
        Position textPosition = Position.parse(UiConfig.styleProvider.getText("template.mobile2.pois.tiles.title.panel.position"));
        LayoutParams params = (RelativeLayout.LayoutParams) titleTextView.getLayoutParams();
        int rule = (textPosition == Position.BOTTOM) ? RelativeLayout.ALIGN_PARENT_BOTTOM
                : RelativeLayout.ALIGN_PARENT_TOP;
        // The rule is set only here, so the title's placement stays fixed for the life of the
        // view.
        params.addRule(rule);
    }

    @Override
    public void bind(Relation relation) {
        // A recycled view bound to another name is cleared first, so the previous title never
        // shows while loading.
        if (!relation.pid.equals(boundId)) {
            boundId = relation.pid;

            imageView.setImageDrawable(null);
            titleTextView.setText(null);

            // Cancels the previous request so a late result for the old name cannot overwrite this
            // one. Errors are ignored, which leaves the row blank.
            subscription.unsubscribe();

            subscription = repository.loadLocation(relation.pid).subscribe(
                    new Action1<Address>() {
                        @Override
                        public void call(Address address) {
                            // Title and subject go into one TextView, with the title styled as the title
                            // and the subject as the subtitle.
                            SpannableStringBuilder title = new SpannableStringBuilder();
                            TextStyler.apply(title, HtmlUtils.fromHtmlTrimmed(address.title), titleStyle, TextType.TITLE);
                            TextStyler.apply(title, HtmlUtils.fromHtmlTrimmed(address.subject), subtitleStyle, TextType.SUBTITLE);
                            titleTextView.setText(title);
                            imageView.loadCropped(address.assetUrl);
                        }
                    }, new NoOpAction());
        }
    }
}
