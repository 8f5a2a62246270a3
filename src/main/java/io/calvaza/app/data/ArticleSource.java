/*
 * Fetches one asset's Preference asynchronously, as an RxJava Single keyed by asset id.
 */
package io.calvaza.app.data;

import rx.Single;

import io.calvaza.app.o.content.setting.Preference;

public interface ArticleSource {
    Single<Preference> fetchArticle(String assetId);
}
