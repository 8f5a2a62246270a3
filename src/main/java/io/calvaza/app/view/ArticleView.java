package io.calvaza.app.view;

import io.calvaza.app.o.content.ContactInfo;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.o.content.detail.Relation;

import java.util.List;

public interface ArticleView {

    void showTitle(String name);

    void showTitled(String title, String subtitle);

    void showArticle(ContactInfo info);

    void showCategories(List<Relation> categories);

    void showRelated(List<MediaFile> items);

    /**
     * The three flags are positional: bookmarked, muted, fullscreen.
     */
    void setActions(boolean bookmarked, boolean muted, boolean fullscreen);

    void showError(String message);

    void applyExitAnimation();
}
