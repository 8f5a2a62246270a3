package io.calvaza.android.manager.tourdata.storage;

import rx.Observable;

import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;

import okhttp3.ResponseBody;

public interface TourDownloader {
	/**
	 * Scope and asset together pick the file whose raw ResponseBody is returned.
	 */
	Observable<ResponseBody> download(Scope scope, TransformedAsset asset);
}
