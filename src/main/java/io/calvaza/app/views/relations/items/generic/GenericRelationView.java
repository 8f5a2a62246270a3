/*
 * Row view whose layout, image setup and data come from outside. A RelationTemplate supplies the
 * layout and the image setup, and a RelationDataSource turns a relation into RelationData. Child
 * views are found by the platform ids icon1, icon2, text1 and text2, and either image may be
 * absent from the layout. Each bind with a new pid clears the row and subscribes to the source,
 * and the result fills the views.
 */
package io.calvaza.app.views.relations.items.generic;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import io.calvaza.android.ui.ViewBinder;
import io.calvaza.app.mapping.converters.PlaceholderImageMapper;
import io.calvaza.app.o.content.detail.Relation;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.rx.NoOpAction;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.layout.UiRelativeLayout;
import io.calvaza.app.views.relations.RelationItemBinder;

public final class GenericRelationView extends UiRelativeLayout implements RelationItemBinder {

    private final RelationTemplate template;
    private final RelationDataSource dataSource;
    
    private final UrlImageView primaryImage;
    private final UrlImageView secondaryImage;
    private final TextView titleText;
    private final TextView subtitleText;
    
    /**
     * The pid now shown. It is null before the first bind, so the first bind always loads.
     */
    private String boundId;
    
    /**
     * Starts empty so the first unsubscribe needs no null check.
     */
    private Subscription subscription = new EmptySubscription();
    
    public GenericRelationView(Context context, RelationTemplate template, RelationDataSource dataSource) {
        super(context);
        LayoutInflater.from(context).inflate(template.getLayoutId(), this);
        // The template receives the view right after inflation, before the child fields below are
        // looked up.
        template.attachTo(this);
        this.template = template;
        this.dataSource = dataSource;
        
        // Any of these four may be null when the template's layout lacks that id. Only the images
        // are checked before use in this class.
        primaryImage = (UrlImageView) findViewById(android.R.id.icon1);
        secondaryImage = (UrlImageView) findViewById(android.R.id.icon2);
        titleText = (TextView) findViewById(android.R.id.text1);
        subtitleText = (TextView) findViewById(android.R.id.text2);
        
        if(primaryImage != null){
            primaryImage.setUrlTransformer(new PlaceholderImageMapper());
        }
    }

    @Override
    public void bind(Relation relation) {
        // A rebind with the same pid keeps the current content and request. relation.pid must
        // not be null.
        if (!relation.pid.equals(boundId)) {
            boundId = relation.pid;

            // The template prepares the primary image on every new pid, before the image is
            // cleared. It receives null when the layout has no icon1.
            template.setupImage(primaryImage);
            ViewBinder.bindText(titleText, (CharSequence) null);
            ViewBinder.bindText(subtitleText, (CharSequence) null);

            if(primaryImage != null){
                primaryImage.setImageDrawable(null);
            }
            if(secondaryImage != null){
                secondaryImage.setImageDrawable(null);
            }

            // Cancels the previous load so its result cannot land on this row.
            subscription.unsubscribe();

            // Loading runs on the io scheduler, and the result is delivered on the main thread,
            // where the views are changed. Errors go to a no-op handler, which leaves the row
            // cleared.
            subscription = dataSource.load(relation).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Action1<RelationData>() {
                        @Override
                        public void call(RelationData data) {
                            if(primaryImage != null){
                                primaryImage.loadCropped(data.primaryImageUrl);
                            }
                            if(secondaryImage != null){
                                secondaryImage.loadCropped(data.secondaryImageUrl);
                            }
                            
                            ViewBinder.bindText(titleText, data.title);
                            ViewBinder.bindText(subtitleText, data.subtitle);
                        }
                    }, new NoOpAction());
        }
    }
    /**
     * Values for one row, fixed once built. Only the builder creates an instance, copying its four
     * public fields at build time, so later changes to the builder do not reach an instance
     * already built. Any field left unset is null.
     */
    public static final class RelationData {
        final String primaryImageUrl;
        final String secondaryImageUrl;
        final CharSequence title;
        final CharSequence subtitle;
        private RelationData(RelationDataBuilder builder) {
            primaryImageUrl = builder.primaryImageUrl;
            secondaryImageUrl = builder.secondaryImageUrl;
            title = builder.title;
            subtitle = builder.subtitle;
        }
        public static final class RelationDataBuilder {
            public String primaryImageUrl;
            public String secondaryImageUrl;
            public CharSequence title;
            public CharSequence subtitle;

            public RelationData build() {
                return new RelationData(this);
            }
        }
    }
}
