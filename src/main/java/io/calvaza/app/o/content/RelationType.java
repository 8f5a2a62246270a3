package io.calvaza.app.o.content;

/**
 * Kinds of link between items; Relation.Builder leaves its type null until set.
 */
public enum RelationType {

    IS_CHILD, IS_AUTHORED_BY, IS_AUTHOR_OF, IS_RELATED, IS_EXTRACT_OF

}
