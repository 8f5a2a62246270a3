package io.calvaza.app.data;

import rx.functions.Func1;

import io.calvaza.android.manager.tourdata.e.a.Tour;
import io.calvaza.app.model.book.BookInfo;
import io.calvaza.app.model.book.BookMatcher;
import io.calvaza.app.model.book.Summary;

final class MatchBookFunc implements Func1 {

    final LoadItemsCall call;

    MatchBookFunc(LoadItemsCall call) {
        this.call = call;
    }

    @Override public Object call(Object object) {
        Tour t = (Tour) object;
        BookMatcher store = call.repository.localStore;
        Summary summary = call.summary;
        BookInfo.Builder info = new BookInfo.Builder();
        // BookInfo fields are reused: title takes the tour title, author the subject, cover the
        // description and pages the aspects.
        info.title = t.title;
        info.author = t.subject;
        info.cover = t.description;
        info.pages = t.aspects;
        // Matched against the summary that was passed to loadItems.
        return store.matches(summary, info.build());
    }
}
