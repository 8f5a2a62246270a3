package io.calvaza.app.data;

import c.g_2;

import io.calvaza.app.o.content.setting.Preference;

public interface ArticleSource {
    g_2<Preference> fetchArticle(String assetId);
}
