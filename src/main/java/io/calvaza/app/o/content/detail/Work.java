package io.calvaza.app.o.content.detail;

public final class Work {

    public static final class Builder {

        public String subtitle;
        public String title;
        public String author;
        public String publisher;
        public String year;
        public String language;

        /**
         * Title and subtitle start empty; author, publisher, year and language stay null. Year is
         * plain text, so no number format is checked.
         */
        public Builder() {
            this.title = "";
            this.subtitle = "";
        }

        public Work build() {
            return new Work(this);
        }

    }

    public final String subtitle;
    public final String title;
    public final String author;
    public final String publisher;
    public final String year;
    public final String language;

    public Work(Builder builder) {
        this.subtitle = builder.subtitle;
        this.title = builder.title;
        this.author = builder.author;
        this.publisher = builder.publisher;
        this.year = builder.year;
        this.language = builder.language;
    }

}
