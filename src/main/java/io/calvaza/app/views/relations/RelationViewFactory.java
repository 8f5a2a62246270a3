package io.calvaza.app.views.relations;

import android.content.Context;
import android.view.View;

import io.calvaza.app.o.content.RelationType;
import io.calvaza.app.views.ViewFactory;
import io.calvaza.app.views.relations.items.AuthoredByRelationView;
import io.calvaza.app.views.relations.items.ChildRelationView;
import io.calvaza.app.views.relations.items.generic.GenericRelationView;
import io.calvaza.app.views.relations.items.generic.RelationDataSource;
import io.calvaza.app.views.relations.items.generic.RelationTemplate;

/**
 * Builds the row view for a relation type. Child and authored-by types get their own views.
 * Author-of gets a generic view with the author template and data source, and related and
 * extract-of share a generic view with the related pair. The four collaborators are kept from
 * construction, and the same instances go into every generic view this factory makes.
 */
public final class RelationViewFactory implements ViewFactory {

    private final RelationTemplate authorTemplate;
    private final RelationDataSource authorDataSource;
    private final RelationTemplate relatedTemplate;
    private final RelationDataSource relatedDataSource;
    
    public RelationViewFactory(RelationTemplate authorTemplate, RelationDataSource authorDataSource,
            RelationTemplate relatedTemplate, RelationDataSource relatedDataSource) {
        super();
        this.authorTemplate = authorTemplate;
        this.authorDataSource = authorDataSource;
        this.relatedTemplate = relatedTemplate;
        this.relatedDataSource = relatedDataSource;
    }

    @Override
    public View createView(Context context, Object specifier) {
        RelationType relationType = (RelationType) specifier;
        // A null type fails at the switch with a NullPointerException. Any type without a case
        // falls through to the exception below.
        switch (relationType) {
            case IS_CHILD:
                return new ChildRelationView(context);
            case IS_AUTHOR_OF:
                return new GenericRelationView(context, authorTemplate, authorDataSource);
            case IS_RELATED:
            case IS_EXTRACT_OF:
                return new GenericRelationView(context, relatedTemplate, relatedDataSource);
            case IS_AUTHORED_BY:
                return new AuthoredByRelationView(context);
        }
        throw new IllegalArgumentException("unsupported relation type: " + relationType);
    }

}
