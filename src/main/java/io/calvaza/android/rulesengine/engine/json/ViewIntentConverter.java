/*
 * Builds an ACTION_VIEW intent for the given URI string, flagged FLAG_ACTIVITY_NEW_TASK so it can
 * start outside an Activity.
 */
package io.calvaza.android.rulesengine.engine.json;

import android.content.Intent;
import android.net.Uri;

import io.calvaza.android.common.Converter;

public final class ViewIntentConverter implements Converter<String, Intent> {

    @Override
    public Intent convert(String action) {
        return new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(
                Uri.parse(action));
    }
}
