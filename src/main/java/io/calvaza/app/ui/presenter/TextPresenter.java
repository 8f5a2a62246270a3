/*
 * Picks a language for a TagView from a loaded list of language strings, falling back to the
 * locale stored in UserPrefs.
 */
package io.calvaza.app.ui.presenter;

import rx.Subscription;
import rx.functions.Action1;

import io.calvaza.app.data.UserPrefs;
import io.calvaza.app.rx.EmptySubscription;
import io.calvaza.app.view.TagView;

import java.util.List;

public final class TextPresenter {

    public Subscription subscriptions = new EmptySubscription();

    public final TagView view;
    public final UserPrefs source;

    public TextPresenter(TagView view,
                         UserPrefs source) {
        this.view = view;
        this.source = source;
    }


    public static final class LanguagesLoadSuccess implements Action1 {

        final TextPresenter presenter;

        public LanguagesLoadSuccess(TextPresenter textPresenter) {
            presenter = textPresenter;
        }

        @Override
        public final void call(Object obj) {
            List list = (List) obj;
            // An empty list selects the stored locale, and a single entry is selected directly,
            // e.g. ["fr"] selects "fr". Two or more entries go to showLanguages, and nothing is
            // selected here.
            if (list.isEmpty()) {
                presenter.view.selectLanguage(presenter.source.getLocale());
            } else if (list.size() == 1) {
                presenter.view.selectLanguage((String) list.get(0));
            } else {
                presenter.view.showLanguages(list);
            }
        }
    }
}
