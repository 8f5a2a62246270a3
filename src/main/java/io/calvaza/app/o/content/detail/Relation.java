package io.calvaza.app.o.content.detail;

import io.calvaza.app.o.content.ItemKind;
import io.calvaza.app.o.content.RelationType;

import java.util.Collections;
import java.util.Set;

public final class Relation {

    public static final class Builder {

        public String pid;
        public RelationType type;
        public Set<ItemKind> kinds;

        /**
         * Pid starts empty and kinds as an immutable empty set, so assign a new set rather than
         * adding to it. Type stays null.
         */
        public Builder() {
            this.pid = "";
            this.kinds = Collections.emptySet();
        }

    }

    public final String pid;
    public final RelationType type;
    public final Set<ItemKind> kinds;

    public Relation(Builder builder) {
        this.pid = builder.pid;
        this.type = builder.type;
        this.kinds = builder.kinds;
    }

}
