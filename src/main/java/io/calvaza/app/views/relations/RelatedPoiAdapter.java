/*
 * Feeds a list of Relation items into a RecyclerView, one row per relation, with the row view
 * chosen by the relation's type. getItemViewType turns each type into its enum ordinal.
 * onCreateViewHolder turns that ordinal back into a RelationType and asks the factory for a
 * matching view. onBindViewHolder then hands the item to that view when the view can bind one.
 * Item storage comes from BaseListAdapter.
 */
package io.calvaza.app.views.relations;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.calvaza.android.ui.ViewUtils;
import io.calvaza.app.inject.repository.RepositoryFactory;
import io.calvaza.app.o.content.RelationType;
import io.calvaza.app.o.content.detail.Relation;
import io.calvaza.app.views.BaseListAdapter;
import io.calvaza.app.views.ViewFactory;
import io.calvaza.app.views.relations.presenters.AuthorOfRelationPresenter;
import io.calvaza.app.views.relations.presenters.IsRelatedRelationPresenter;
import io.calvaza.app.views.relations.styles.AuthorOfRelationStyle;
import io.calvaza.app.views.relations.styles.IsRelatedRelationStyle;

public final class RelatedPoiAdapter extends BaseListAdapter {

    /**
     * Each adapter builds one factory in the instance initializer. The factory gets a style and
     * presenter pair for author-of rows and a second pair for related rows.
     */
    private ViewFactory<RelationType> factory;
    
    {
        factory = new RelationViewFactory(
                new AuthorOfRelationStyle(),
                new AuthorOfRelationPresenter(RepositoryFactory.createPreferenceService()),
                new IsRelatedRelationStyle(),
                new IsRelatedRelationPresenter(RepositoryFactory.createPreferenceService()));
    }

    /**
     * Keeps the inner item view apart from the wrapping root, because the binder check in
     * onBindViewHolder is made on the inner view.
     */
    static final class RelationViewHolder extends RecyclerView.ViewHolder {

        final View content;

        RelationViewHolder(View root, View content) {
            super(root);
            this.content = content;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int typeIndex) {
        Context context = parent.getContext();
        // typeIndex is the ordinal returned by getItemViewType, so values()[typeIndex] restores
        // the same type. For example, ordinal 1 maps back to the second declared constant.
        View itemView = factory.createView(context, RelationType.values()[typeIndex]);
        FrameLayout container = ViewUtils.wrapWithForeground(itemView);
        // Rows take the full width, and their height follows the wrapped item view.
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RelationViewHolder(container, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RelationViewHolder relationHolder = (RelationViewHolder) holder;
        super.onBindViewHolder(relationHolder, position);
        Relation item = (Relation) getItem(position);
        // A view that does not implement RelationItemBinder keeps whatever content it was created
        // with.
        if(relationHolder.content instanceof RelationItemBinder){
            ((RelationItemBinder)relationHolder.content).bind(item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Relation relation = (Relation) getItem(position);
        return relation.type.ordinal();
    }
    
}
