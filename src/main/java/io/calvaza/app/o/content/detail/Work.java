package io.calvaza.app.o.content.detail;

public final class Work {

    public static final class Builder {

        public String title;
        public String author;
        public String date;
        public String collection;
        public String iconUrl;
        public String listIconUrl;

        /**
         * Author and title start empty; date, collection, iconUrl and listIconUrl stay null. Date is
         * plain text, so no date format is checked.
         */
        public Builder() {
            this.author = "";
            this.title = "";
        }

        public Work build() {
            return new Work(this);
        }

    }

    public final String title;
    public final String author;
    public final String date;
    public final String collection;
    public final String iconUrl;
    public final String listIconUrl;

    public Work(Builder builder) {
        this.title = builder.title;
        this.author = builder.author;
        this.date = builder.date;
        this.collection = builder.collection;
        this.iconUrl = builder.iconUrl;
        this.listIconUrl = builder.listIconUrl;
    }

}
