/*
 * Shares a point of interest chosen by the POI id extra. The activity loads the location and, if
 * it has an image URL, downloads the image into a "shared" folder under the app's external files
 * dir. It then wraps the image, a subject and a text built from style templates into a LocalFile.
 * ShareIntentFunc turns that into a list of share intents, which a system chooser shows. The
 * activity finishes when the list is empty, when any step errors, or when the chooser returns.
 */
package io.calvaza.app.activities.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import rx.Observable;

import rx.functions.Action1;
import rx.functions.Func1;

import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.ui.app.AppContext;
import io.calvaza.android.style.UiConfig;
import io.calvaza.android.ui.HtmlUtils;
import io.calvaza.app.activities.BaseHeaderActivity;
import io.calvaza.app.mapping.share.FileTypeMapper;
import io.calvaza.app.mapping.share.ShareIntentMapper;
import io.calvaza.app.mapping.file.CacheFileResolver;
import io.calvaza.app.mapping.file.FileNameResolver;
import io.calvaza.app.mapping.local.LocalFileMapper;
import io.calvaza.app.inject.network.FileDownloaderFactory;
import io.calvaza.app.inject.repository.RepositoryFactory;
import io.calvaza.app.loader.CopyingFileLoader;
import io.calvaza.app.model.file.LocalFile;
import io.calvaza.app.o.content.Address;
import io.calvaza.app.providers.ShareAppsProvider;
import io.calvaza.app.model.util.rx.ShareIntentFunc;

import java.io.File;
import java.util.List;

public class SharePoiActivity extends BaseHeaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nothing runs until subscribe is called below. getStringExtra returns null when the
        // launching intent has no POI id extra.
        Observable<Address> addressObservable = RepositoryFactory.createPreferenceService()
                .loadLocation(getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.POI_ID"));

        Observable<LocalFile> observable = addressObservable.flatMap(new Func1<Address, Observable<LocalFile>>() {
            @Override
            public Observable<LocalFile> call(Address address) {
                // The title field holds the name to share; markup is removed before it goes into
                // the subject and text templates.
                final String locationName = HtmlUtils.stripHtml(address.title);
                // assetUrl is used as the image URL here.
                String imageUrl = address.assetUrl;
                Observable<File> fileObservable;

                if (StringUtils.isEmpty(imageUrl)) {
                    // Observable.just(null) emits one null item, so the map below still runs and
                    // builds a LocalFile whose file is null.
                    fileObservable = Observable.just(null);
                } else {
                    // Downloaded files go under <external files dir>/shared, named by
                    // FileNameResolver.
                    CopyingFileLoader imageLoader = new CopyingFileLoader(
                            FileDownloaderFactory.create(),
                            new CacheFileResolver(new File(AppContext.getContext().getExternalFilesDir(null), "shared"),
                                    new FileNameResolver()));

                    fileObservable = imageLoader.download(imageUrl);
                }

                return fileObservable.map(new Func1<File, LocalFile>() {
                    @Override
                    public LocalFile call(File file) {
                        String subjectFormat = UiConfig.styleProvider.getText("template.mobile2.share.poi.subject.format");
                        String textFormat = UiConfig.styleProvider.getText("template.mobile2.share.poi.text.format");

                        LocalFile.Builder builder = new LocalFile.Builder();
                        builder.file = file;
                        // A missing template leaves its field null. The subject goes into name and
                        // the text into path. Example: subject format "Visit %s" with name "Old
                        // Mill" gives "Visit Old Mill".
                        builder.name = subjectFormat == null ? null : String.format(subjectFormat, locationName);
                        builder.path = textFormat != null ? String.format(textFormat, locationName) : null;
                        return new LocalFile(builder);
                    }
                });
            }
        });

        // Plain text ACTION_SEND is the query ShareAppsProvider gets together with the package
        // manager.
        Intent baseIntent = new Intent(Intent.ACTION_SEND).setType("text/plain");
        FileNameResolver fileNameResolver = new FileNameResolver();
        FileTypeMapper fileTypeMapper = new FileTypeMapper(fileNameResolver, MimeTypeMap.getSingleton());

        ShareIntentMapper shareIntentMapper = new ShareIntentMapper(new ShareAppsProvider(AppContext.getContext().getPackageManager(), baseIntent), new LocalFileMapper(fileTypeMapper));

        observable.map(new ShareIntentFunc(shareIntentMapper)).subscribe(new Action1<List<Intent>>() {
            @Override
            public void call(List<Intent> intents) {
                // An empty list means no target app, so the activity closes without a chooser.
                if (intents.isEmpty()) {
                    finish();
                } else {
                    String chooserText = UiConfig.styleProvider.getText("template.mobile2.share.poi.chooser.text.content");
                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    // remove(0) runs before toArray, so the first intent is not repeated among the
                    // initial intents. With three intents, one goes to EXTRA_INTENT and two to
                    // EXTRA_INITIAL_INTENTS.
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, intents.remove(0));
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, chooserText);
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));

                    // 6 is the request code of the share chooser, handled in onActivityResult
                    startActivityForResult(chooserIntent, 6);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An error in loading, downloading or mapping ends the activity without any
                // message.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity finishes whatever the chooser's result code is; other request codes go to
        // the base class.
        if (requestCode == 6) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
