/*
 * Renders an article: title and subtitle, description, audio, relations, media files, a
 * style-driven action, a menu button, and three navigation action flags.
 */
package io.calvaza.app.view;

import io.calvaza.app.o.content.ContactInfo;
import io.calvaza.app.o.content.MediaFile;
import io.calvaza.app.o.content.detail.Relation;

import java.util.List;

public interface ArticleView {

    void showDescription(String description);

    void showTitled(String title, String subtitle);

    void showAudio(ContactInfo audioInfo);

    void showRelations(List<Relation> relations);

    void showMedia(List<MediaFile> mediaFiles);

    /**
     * The three flags are positional: locate, next, previous.
     */
    void setActions(boolean showLocate, boolean showNext, boolean showPrevious);

    void showAction(String styleId);

    void showMenuButton();
}
