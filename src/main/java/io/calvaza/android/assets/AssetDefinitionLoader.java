/*
 * Reads a JSON array of manifest definitions from the supplied file and emits each one, after
 * conversion, through an Observable. Nothing is read until a subscriber attaches, and each
 * subscription opens and parses the file again.
 */
package io.calvaza.android.assets;

import rx.Observable;
import rx.Subscriber;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import io.calvaza.android.common.Converter;
import io.calvaza.android.common.Supplier;
import io.calvaza.android.model.Manifest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

import org.apache.commons.io.IOUtils;

public final class AssetDefinitionLoader {

  final Supplier<File> source;
  final Converter<JsonObject, Manifest> converter;

  public AssetDefinitionLoader(final Supplier<File> source, final Converter<JsonObject, Manifest> converter) {
    this.source = source;
    this.converter = converter;
  }

  /**
   * The file is read on the subscribing thread. A missing file ends the stream with onError rather
   * than throwing to the caller.
   */
  public Observable<Manifest> load() {
    return Observable.create(new Observable.OnSubscribe<Manifest>() {

      @SuppressWarnings("ConstantConditions")
      @Override
      public void call(final Subscriber<? super Manifest> subscriber) {
        FileReader in = null;
        try {
          in = new FileReader(source.get());
          final JsonArray manifests = new Gson().fromJson(new JsonReader(in), JsonArray.class);
          for (final JsonElement node : manifests) {
            final Manifest manifest = converter.convert(node.getAsJsonObject());
            // Elements that the converter maps to null are dropped, so the stream can emit fewer
            // manifests than the array holds.
            if (manifest != null) {
                subscriber.onNext(manifest);
            }
          }
          subscriber.onCompleted();
        } catch (FileNotFoundException e) {
          subscriber.onError(e);
        } finally {
          // This runs on both success and failure. It receives null when the file could not be
          // opened, which closeQuietly accepts.
          IOUtils.closeQuietly(in);
        }
      }
    });
  }
}
