/*
 * Adapts ShareIntentMapper to RxJava's Func1, so a stream of LocalFile values can be mapped to
 * lists of share intents. Each call goes straight to the mapper, with no caching.
 */
package io.calvaza.app.model.util.rx;

import android.content.Intent;

import io.calvaza.app.mapping.share.ShareIntentMapper;
import io.calvaza.app.model.file.LocalFile;

import java.util.List;

import rx.functions.Func1;

public final class ShareIntentFunc implements Func1<LocalFile, List<Intent>> {

    private final ShareIntentMapper shareIntentMapper;

    public ShareIntentFunc(ShareIntentMapper shareIntentMapper) {
        this.shareIntentMapper = shareIntentMapper;
    }

    @Override
    public List<Intent> call(LocalFile localFile) {
        return shareIntentMapper.convert(localFile);
    }
}
