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
        Tour tour = (Tour) object;
        BookMatcher matcher = call.repository.matcher;
        Summary summary = call.summary;
        BookInfo.Builder info = new BookInfo.Builder();
        // BookInfo fields are reused: title takes the tour title, author the subject, cover the
        // description and pages the aspects.
        info.title = tour.title;
        info.author = tour.subject;
        info.cover = tour.description;
        info.pages = tour.aspects;
        // Matched against the summary that was passed to loadItems.
        return matcher.matches(summary, info.build());
    }
}
