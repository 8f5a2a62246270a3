package io.calvaza.android.manager.tourdata.storage.remote;

import rx.functions.Func0;
import rx.Observable;

import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.manager.tourdata.DbApiService;
import io.calvaza.android.manager.tourdata.uri.lookup.ItemLookup;
import io.calvaza.android.manager.tourdata.e.a.Scope;
import io.calvaza.android.manager.tourdata.e.a.b.AssetFile;
import io.calvaza.android.manager.tourdata.e.a.b.TransformedAsset;
import io.calvaza.android.manager.tourdata.storage.TourDownloader;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Download files from a remote location using Retrofit.
 */
public final class RetrofitTourDownloader implements TourDownloader {
	
	final OkHttpClient client;
	private final DbApiService api;
	private final ItemLookup fileLookup;
	
	public RetrofitTourDownloader(String apiEndpoint, OkHttpClient client, ItemLookup fileLookup) {
		this.client = client;
		this.fileLookup = fileLookup;
		// The same client serves API calls and absolute-URL requests, so its settings apply to
		// both.
		this.api = new Retrofit.Builder()
					   .baseUrl(apiEndpoint)
					   .client(client)
					   .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
					   .build()
					   .create(DbApiService.class);
	}
	
	@Override
	public Observable<ResponseBody> download(Scope scope, TransformedAsset asset) {
		
		final AssetFile file = fileLookup.find(scope, asset);
		final String absoluteUrl = file.url;
		
		// An empty url selects the API path from path; otherwise url is used as the full
		// URL.
		if (StringUtils.isEmpty(absoluteUrl)) {
			// All leading slashes are removed: "//tours/a.db" becomes "tours/a.db".
			String filePath = file.path.replaceFirst("^/+", "");
			return api.getAsset(filePath);
		}
		
		// Without a relative path on the API, the file is fetched from its absolute URL when subscribed.
		return Observable.defer(new Func0<Observable<ResponseBody>>() {
			@Override
			public Observable<ResponseBody> call() {
				try {
					Request request = new Request.Builder().url(absoluteUrl).build();
					// execute() blocks the calling thread; a non-2xx status is an error, as it is
					// for the API path.
					Response response = client.newCall(request).execute();
					if (!response.isSuccessful()) {
						response.close();
						return Observable.error(new IOException("HTTP " + response.code() + " " + response.message()));
					}
					return Observable.just(response.body());
				} catch (IOException ex) {
					// Only I/O failures are caught.
					return Observable.error(ex);
				}
			}
		});
	}
	
}
