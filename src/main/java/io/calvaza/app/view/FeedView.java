package io.calvaza.app.view;

import io.calvaza.app.o.content.MapSource;

import java.util.List;

public interface FeedView {

    void showFeeds(List<MapSource> aboutId);

    void showFeed(MapSource entries);

    void applyExitAnimation();

    void showEmpty();

    void showItem(String assetId, String projectId);

    void hideLoading();

    void showError(String message);
}
