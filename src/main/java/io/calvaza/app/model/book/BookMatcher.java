/*
 * Decides whether a BookInfo fits a Summary; ALWAYS accepts every pair, nulls included.
 */
package io.calvaza.app.model.book;

public interface BookMatcher {

    BookMatcher ALWAYS = new BookMatcher() {
        @Override
        public final boolean matches(Summary summary, BookInfo bookInfo) {
            return true;
        }
    };

    boolean matches(Summary summary, BookInfo bookInfo);

}
