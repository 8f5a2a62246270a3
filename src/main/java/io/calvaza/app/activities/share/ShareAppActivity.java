/*
 * Shares a text about the app. Configured subject and text templates are filled with the app's
 * label and put in a LocalFile that has no file. ShareIntentMapper then builds one SEND intent for
 * each app that ShareAppsProvider finds for plain text. The first intent leads the chooser, the
 * others are shown beside it, and the chooser's result closes the activity.
 */
package io.calvaza.app.activities.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.app.activities.BaseHeaderActivity;
import io.calvaza.app.mapping.file.FileNameResolver;
import io.calvaza.app.mapping.local.LocalFileMapper;
import io.calvaza.app.mapping.share.FileTypeMapper;
import io.calvaza.app.mapping.share.ShareIntentMapper;
import io.calvaza.app.model.file.LocalFile;
import io.calvaza.app.providers.ShareAppsProvider;

import java.util.List;

/**
 * Builds a share chooser for the app itself (text only, named by the app's label) and closes
 * itself once the chooser returns, or at once if no app can share it.
 */
public class ShareAppActivity extends BaseHeaderActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String appName = String.valueOf(getApplicationInfo().loadLabel(getPackageManager()));
        String subjectFormat = UiConfig.styleProvider.getText("template.mobile2.share.app.subject.format");
        String textFormat = UiConfig.styleProvider.getText("template.mobile2.share.app.text.format");
        LocalFile.Builder builder = new LocalFile.Builder();
        // A missing template leaves the subject or the text null instead of failing. Each template
        // gets the app label as its only argument, so a "%s" template gives just the label.
        builder.name = subjectFormat == null ? null : String.format(subjectFormat, appName);
        builder.path = textFormat == null ? null : String.format(textFormat, appName);

        Intent baseIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        FileTypeMapper fileTypeMapper = new FileTypeMapper(new FileNameResolver(), MimeTypeMap.getSingleton());
        ShareIntentMapper shareIntentMapper = new ShareIntentMapper(new ShareAppsProvider(AppContext.getContext().getPackageManager(), baseIntent), new LocalFileMapper(fileTypeMapper));
        // The LocalFile carries no file, so LocalFileMapper leaves every intent as text/plain with
        // only a subject and a text.
        List<Intent> intents = shareIntentMapper.convert(new LocalFile(builder));

        // No target app means there is nothing to offer, so the activity just closes.
        if (intents.isEmpty()) {
            finish();
        } else {
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            // remove(0) picks the chooser's main target and also takes it out of the list, so it
            // is not offered a second time among the initial intents.
            chooserIntent.putExtra(Intent.EXTRA_INTENT, intents.remove(0));
            chooserIntent.putExtra(Intent.EXTRA_TITLE, UiConfig.styleProvider.getText("template.mobile2.share.app.chooser.text.content"));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
            // Request code 6 must match the check in onActivityResult, or the activity would stay
            // open after the chooser closes.
            startActivityForResult(chooserIntent, 6);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for this request, a cancelled chooser included, finishes the activity;
        // results of other requests go to BaseHeaderActivity.
        if (requestCode == 6) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
