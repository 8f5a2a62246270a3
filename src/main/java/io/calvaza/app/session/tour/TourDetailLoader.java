package io.calvaza.app.session.tour;

import c.c.e;
import c.c.f;
import c.d.a.ae;
import c.d.a.af$1;
import c.d.e.k;
import c.d.e.n$1;
import c.g_2;
import c.g_2$7;
import c.g_2$8;

import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.manager.tourdata.f.TourRepository;
import io.calvaza.app.o.content.setting.Preference;
import io.calvaza.app.data.ArticleSource;
import io.calvaza.app.tourdata.PermissionCheck;

/**
 * Builds a Preference keyed by a tour's hash, with its enabled flag from the permission check and
 * its value from the permission message.
 */
public final class TourDetailLoader implements ArticleSource {

    private final TourRepository tourSource;
    final PermissionCheck settings;

    public TourDetailLoader(TourRepository tourSource, PermissionCheck settings) {
        this.tourSource = tourSource;
        this.settings = settings;
    }

    /**
     * The permission settings are only consulted once a non-empty hash has been fetched for the
     * id.
     */
    @Override
    public g_2<Preference> fetchArticle(String id) {
        g_2<String> hashSingle = tourSource.fetchHash(id)
                .b(c.c_2.a((String) null))
                .a();
        e<String, g_2<Preference>> toPreference = new e<String, g_2<Preference>>() {
            @Override
            public g_2<Preference> call(final String hash) {
                // An empty hash yields a null preference and skips both permission lookups.
                if (StringUtils.isEmpty(hash)) {
                    return k.a((Preference) null);
                }
                // Both settings values are requested again for every hash.
                g_2<Boolean> granted = settings.isGranted();
                g_2<String> message = settings.getMessage();
                f<Boolean, String, Preference> combine = new f<Boolean, String, Preference>() {
                    @Override
                    public Preference a(Boolean enabled, String setting) {
                        Preference.Builder builder = new Preference.Builder();
                        builder.key = hash;
                        builder.enabled = enabled;
                        builder.value = setting;
                        return new Preference(builder);
                    }
                };
                // zips both singles into one preference
                g_2[] sources = {granted, message};
                return g_2.a(new af$1(sources, new g_2$8(combine)));
            }
        };
        // flat-map: a scalar single is mapped directly, any other is mapped and then merged
        g_2<Preference> result;
        if (hashSingle instanceof k) {
            result = ((k) hashSingle).a(toPreference);
        } else {
            g_2 mapped = g_2.a(new ae(hashSingle, toPreference));
            result = mapped instanceof k ? ((k) mapped).a(new n$1()) : g_2.a(new g_2$7(mapped));
        }
        return result;
    }
}
