/*
 * Immutable record filled once from a mutable Builder of public string fields.
 */
package io.calvaza.android.manager.tourdata.e.a.a;

/**
 * Returned by TourRepository.loadBook. Every field is a String, date and ISBN included, so
 * nothing is parsed or checked here. Only title, date and collection are public. Unset fields stay
 * null.
 */
public final class Book
{
    public final String title;
    private final String pitch;
    public final String date;
    private final String genre;
    public final String collection;
    private final String description;
    private final String theme;
    private final String isbn;
    private final String website;

    public Book(Builder b)
    {
        // Each value is copied once, so reassigning a builder field later leaves this instance
        // unchanged, and one builder can produce several different books.
        this.title = b.title;
        this.pitch = b.pitch;
        this.date = b.date;
        this.genre = b.genre;
        this.collection = b.collection;
        this.description = b.description;
        this.theme = b.theme;
        this.isbn = b.isbn;
        this.website = b.website;
    }

    /**
     * A plain bag of fields with no build method; pass it to the Book constructor.
     */
    public static final class Builder
    {
        public String title;
        public String pitch;
        public String date;
        public String genre;
        public String collection;
        public String description;
        public String theme;
        public String isbn;
        public String website;
    }
}
