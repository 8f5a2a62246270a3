/*
 * Builds a Preference for a tour id. It first fetches the tour's hash, and when a hash exists it
 * combines it with a granted flag and a message from the permission check. A missing or empty hash
 * gives a Single of null instead of an error, and the permission check is consulted only when the
 * hash is non-empty.
 */
package io.calvaza.app.session.tour;

import rx.functions.Func1;
import rx.functions.Func2;
import rx.Single;

import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.manager.tourdata.f.TourRepository;
import io.calvaza.app.o.content.setting.Preference;
import io.calvaza.app.data.ArticleSource;
import io.calvaza.app.tourdata.PermissionCheck;

public final class TourDetailLoader implements ArticleSource {

    private final TourRepository tourSource;
    final PermissionCheck settings;

    public TourDetailLoader(TourRepository tourSource, PermissionCheck settings) {
        this.tourSource = tourSource;
        this.settings = settings;
    }

    @Override
    public Single<Preference> fetchArticle(String id) {
        // switchIfEmpty turns an empty hash stream into a single null so that toSingle has a value
        // to emit. toSingle still signals an error if fetchHash emits more than one value.
        Single<String> hashSingle = tourSource.fetchHash(id)
                .switchIfEmpty(rx.Observable.just((String) null))
                .toSingle();
        Func1<String, Single<Preference>> toPreference = new Func1<String, Single<Preference>>() {
            @Override
            public Single<Preference> call(final String hash) {
                if (StringUtils.isEmpty(hash)) {
                    return Single.just((Preference) null);
                }
                // Both Singles are only created here. zip subscribes to them, waits for both
                // values and then calls combine once.
                Single<Boolean> granted = settings.isGranted();
                Single<String> message = settings.getMessage();
                Func2<Boolean, String, Preference> combine = new Func2<Boolean, String, Preference>() {
                    @Override
                    public Preference call(Boolean enabled, String setting) {
                        Preference.Builder builder = new Preference.Builder();
                        // For example, hash "abc", granted true and message "m" give a Preference
                        // with key "abc", enabled true and value "m".
                        builder.key = hash;
                        builder.enabled = enabled;
                        builder.value = setting;
                        return new Preference(builder, (byte) 0);
                    }
                };
                return Single.zip(granted, message, combine);
            }
        };
        return hashSingle.flatMap(toPreference);
    }
}
