/*
 * Builds the SEND intent once from the LocalFile, then copies it for each app from
 * ShareAppsProvider. Each copy is pinned to that app's package and activity name, so the chooser
 * lists exact targets. The list keeps the provider's order, and no apps gives an empty list.
 */
package io.calvaza.app.mapping.share;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import io.calvaza.android.common.Converter;
import io.calvaza.app.mapping.local.LocalFileMapper;
import io.calvaza.app.model.file.LocalFile;
import io.calvaza.app.providers.ShareAppsProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * One SEND intent for the local file per app the provider offers.
 */
public final class ShareIntentMapper implements Converter<LocalFile, List<Intent>> {

    private final ShareAppsProvider shareAppsProvider;
    private final LocalFileMapper localFileMapper;

    public ShareIntentMapper(ShareAppsProvider shareAppsProvider, LocalFileMapper localFileMapper) {
        this.shareAppsProvider = shareAppsProvider;
        this.localFileMapper = localFileMapper;
    }

    @Override
    public List<Intent> convert(LocalFile localFile) {
        Intent intent = localFileMapper.convert(localFile);
        List<Intent> intents = new ArrayList<>();
        for (ActivityInfo app : shareAppsProvider.get()) {
            // new Intent(intent) copies the action, type, extras and flags, so setting the class
            // on one copy leaves the other copies and the shared template unchanged.
            intents.add(new Intent(intent).setClassName(app.packageName, app.name));
        }
        return intents;
    }
}
