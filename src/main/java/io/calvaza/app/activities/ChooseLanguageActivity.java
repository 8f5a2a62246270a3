/*
 * Shows one flag image per available language and passes the user's choice to the rules engine.
 * onCreate starts loading the language list through the presenter, and the loaded list comes back
 * through showLanguages. That method inflates one clickable flag per language, tagged with its
 * language string. A click stores the language in the presenter's source and calls selectLanguage,
 * which posts an EVENT_SELECT_LANGUAGE notification.
 */
package io.calvaza.app.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import io.calvaza.app.R;

import java.util.List;

import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.constants.EventType;
import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.android.rulesengine.engine.params.RequestParams;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.UriUtils;
import io.calvaza.app.activities.lifecycle.OrientationCallbacks;
import io.calvaza.app.ui.presenter.TextPresenter;
import io.calvaza.app.ui.presenter.TextPresenter.LanguagesLoadSuccess;
import io.calvaza.app.rx.NoOpAction;
import io.calvaza.app.view.TagView;
import io.calvaza.app.inject.repository.LocaleRepositoryFactory;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.inject.views.ViewFactory;
import io.calvaza.app.notifications.model.NotificationViewModel;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.navigation.NavigationHandlers;

@OrientationCallbacks.OrientationAware
public class ChooseLanguageActivity extends BaseHeaderActivity implements View.OnClickListener, TagView {
    private ViewGroup container;
    private TextPresenter presenter;
    /**
     * Taken once per activity instance from the shared registry.
     */
    private final RulesEngine rulesEngine = RulesRegistry.getRulesEngine();

    @Override
    public void onClick(View view) {
        // Only flag views carry a String tag, so clicks from any other view do nothing.
        if (view.getTag() instanceof String) {
            String language = (String) view.getTag();
            TextPresenter textPresenter = this.presenter;
            // The choice is stored in the source before the rules engine hears of it through
            // selectLanguage.
            textPresenter.source.setLanguage(language);
            textPresenter.view.selectLanguage(language);
        }
    }

    @Override
    public final NavigationHandlers createHeaderConfig() {
        NotificationViewModel.Builder builder = new NotificationViewModel.Builder();
        builder.dismissable = true;
        return ViewFactory.create(builder.setColor("template.mobile2.language.screen.header.background.color").setTitle("template.mobile2.language.screen.header.background.image").setStyledTitle("template.mobile2.language.screen.header.button.left.type", "template.mobile2.language.screen.header.button.left.image").build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);
        this.container = (ViewGroup) findViewById(R.id.language_wrapper);
        this.presenter = new TextPresenter(this, LocaleRepositoryFactory.create());
        TextPresenter textPresenter = this.presenter;
        // Any earlier subscription is cancelled before being replaced, so only one load runs at a
        // time.
        textPresenter.subscriptions.unsubscribe();
        // toList gathers all emitted languages into one list delivered once; errors go to a no-op
        // action and leave the container empty.
        textPresenter.subscriptions = textPresenter.source.getLanguages().toList().subscribe(new LanguagesLoadSuccess(textPresenter), new NoOpAction());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.subscriptions.unsubscribe();
    }

    @Override
    public final void selectLanguage(String language) {
        this.rulesEngine.onNotification(new EventRecord(EventType.EVENT_SELECT_LANGUAGE, RequestParams.forLanguage(language)));
    }

    @Override
    public final void showLanguages(List<String> languages) {
        // Clears earlier flags so a repeated delivery does not add duplicates.
        this.container.removeAllViews();
        for (String language : languages) {
            UrlImageView urlImageView = (UrlImageView) getLayoutInflater().inflate(R.layout.inc_language_flag, this.container, false);
            // The image path comes from a style key built around the language, so for "en" the key
            // read is "template.mobile2.language.screen.en.flag.image", and the result is turned
            // into a file URI.
            urlImageView.load(UriUtils.toFileUri(UiConfig.styleProvider.getString("template.mobile2.language.screen." + language + ".flag.image")));
            // onClick reads this tag back to learn which language was tapped.
            urlImageView.setTag(language);
            urlImageView.setOnClickListener(this);
            this.container.addView(urlImageView);
        }
    }
}
