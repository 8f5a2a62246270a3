/*
 * Holds final references to a book's page list, title, author and cover, filled in through a
 * mutable Builder whose build passes itself to the constructor.
 */
package io.calvaza.app.model.book;

import java.util.ArrayList;
import java.util.List;

public final class BookInfo {

    public final List<String> pages;
    public final String title;
    public final String author;
    public final String cover;

    public BookInfo(Builder builder) {
        this.pages = builder.pages;
        this.title = builder.title;
        this.author = builder.author;
        this.cover = builder.cover;
    }

    public static final class Builder {

        public String title;
        public String author;
        public String cover;
        /**
         * Starts as an empty ArrayList, so a BookInfo built without pages has an empty list rather
         * than null.
         */
        public List<String> pages = new ArrayList<String>();

        public final BookInfo build() {
            return new BookInfo(this);
        }
    }
}
