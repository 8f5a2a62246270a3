/*
 * Wires the statistics pipeline once at startup and exposes its three entry points as static
 * fields. init builds a file-backed event buffer and a sink chain that fills in default fields and
 * passes events on to be serialized as CSV into that buffer. It also builds a flusher that posts
 * the buffered events over HTTP with a client that trusts the platform certificate store. The
 * static fields stay null until init runs, so it must be called before any event is sent or the
 * sender service reads eventSender.
 */
package io.calvaza.android.statistics;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import io.calvaza.android.common.Supplier;
import io.calvaza.android.statistics.device.DeviceInfoSupplier;
import io.calvaza.android.statistics.device.EventFactory;
import io.calvaza.android.statistics.device.provider.DateFormatTimestampSource;
import io.calvaza.android.statistics.device.provider.PrefsDeviceIdSource;
import io.calvaza.android.statistics.dispatch.ConvertingEventSink;
import io.calvaza.android.statistics.dispatch.EventEnricher;
import io.calvaza.android.statistics.dispatch.ServiceStartingSink;
import io.calvaza.android.statistics.flow.Action;
import io.calvaza.android.statistics.flow.ConditionalAction;
import io.calvaza.android.statistics.flow.Delay;
import io.calvaza.android.statistics.network.ConnectivityCondition;
import io.calvaza.android.statistics.sender.BufferFlusher;
import io.calvaza.android.statistics.sender.Flusher;
import io.calvaza.android.statistics.sender.buffer.AsyncEventBuffer;
import io.calvaza.android.statistics.sender.buffer.EventBuffer;
import io.calvaza.android.statistics.sender.buffer.FileEventBuffer;
import io.calvaza.android.statistics.sender.http.OkHttpPoster;
import io.calvaza.android.statistics.sender.http.PlatformTrustManager;
import io.calvaza.android.statistics.sender.service.EventSenderService;
import io.calvaza.android.statistics.serialize.CsvEventSerializer;
import io.calvaza.android.statistics.tracking.ScreenTrackingCallbacks;
import okhttp3.OkHttpClient;

/**
 * Holds the statistics pipeline: events sent to eventSink are enriched, written as CSV lines to
 * a file in the storage folder, and posted by EventSenderService through eventSender.
 */
public final class Analytics {

    public static EventSink eventSink;
    public static Flusher eventSender;
    public static Action collector;

    public static final class Config {
        /**
         * Folder that holds events.csv; it must be set before init is called.
         */
        public File storageDir;
        /**
         * Passed to OkHttpPoster as the source of the collect URL.
         */
        public Supplier<String> collectUrlProvider;
    }

    public static void init(Context context, Config config) {
        // One single-thread executor keeps writes and reads of the file in order.
        final EventBuffer buffer = new AsyncEventBuffer(Executors.newSingleThreadExecutor(),
                new FileEventBuffer(new File(config.storageDir, "events.csv")));
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A random UUID is drawn once per init call and shared by every event that this factory
        // fills.
        final EventFactory defaults = new EventFactory("event", UUID.randomUUID().toString(),
                readVersion(context), new DeviceInfoSupplier(new Supplier<String>() {
                    @Override
                    public String get() {
                        // Locale.getDefault() is read each time get() runs, not once at init.
                        return Locale.getDefault().toString();
                    }
                }), new DateFormatTimestampSource(), new PrefsDeviceIdSource(prefs, prefs.edit()));

        // The wrapping order sets the flow: events are enriched first, then handed to
        // ServiceStartingSink, which wraps the CSV-writing sink and holds the intent for
        // EventSenderService.
        eventSink = new EventEnricher(new ServiceStartingSink(context,
                new ConvertingEventSink(buffer, new CsvEventSerializer()),
                new Intent(context, EventSenderService.class)), defaults);
        // Screens annotated with TrackScreen send their own "begin" and "end" events.
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ScreenTrackingCallbacks(eventSink));

        // One connectivity check drives both the poster and the choice between the two collector
        // delays.
        final ConnectivityCondition connected = new ConnectivityCondition(context);
        // The flusher reads from the same buffer the sink writes to, so both go through its
        // single-thread executor.
        eventSender = new BufferFlusher(buffer, new OkHttpPoster(connected, createClient(), config.collectUrlProvider));
        // Online, events are gathered for a short while before each post; offline, the next try waits longer.
        collector = new ConditionalAction(connected,
                new Delay(TimeUnit.SECONDS.toMillis(2)), new Delay(TimeUnit.SECONDS.toMillis(30)));
    }

    private static String readVersion(Context context) {
        try {
            // Flags 0 asks for no extra package info, and versionName may itself be null if the
            // manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static OkHttpClient createClient() {
        try {
            final PlatformTrustManager trustManager = new PlatformTrustManager();
            // The context uses the platform-deferring trust manager, and the null key managers and
            // null random source take the JSSE defaults.
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            // OkHttp takes the trust manager alongside the socket factory so that it can clean
            // certificate chains.
            return new OkHttpClient.Builder().sslSocketFactory(sslContext.getSocketFactory(), trustManager).build();
        } catch (GeneralSecurityException e) {
            // A missing TLS implementation makes init throw instead of returning without a client.
            throw new IllegalStateException(e);
        }
    }
}
