/*
 * Handles screenshot requests from the page. It parses the request data into a rectangle, renders
 * that region into a bitmap, and hands the bitmap to an operation whose Completable is subscribed.
 * Only one subscription is held at a time: each new request unsubscribes the previous one before
 * starting its own.
 */
package io.calvaza.android.ui.bridge.listener;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Completable;
import rx.Subscription;

import io.calvaza.android.common.Converter;
import io.calvaza.android.ui.bridge.EventType;
import io.calvaza.android.ui.bridge.StringEventSender;
import io.calvaza.android.ui.image2.Operation;
import io.calvaza.android.ui.reactive.EmptySubscription;

/**
 * The screenshot event listener to take a screenshot of a region and pass it to an operation.
 */
public final class ScreenshotEventListener implements StringEventSender {

    private final Converter<String, RectF> rectConverter;
    private final Converter<RectF, Bitmap> bitmapConverter;
    private final Operation<Bitmap> bitmapOperation;
    /**
     * Starting with an EmptySubscription lets the first request call unsubscribe without a null
     * check.
     */
    private Subscription subscription = new EmptySubscription();

    /**
     * @see ScreenshotEventListener
     * @see StringEventSender
     */
    @Override
    public void send(@NonNull final EventType eventType, @Nullable final String data) {
        if (eventType == EventType.EVENT_REQUEST_SCREENSHOT) {
            // The data must be a rectangle string that the converter understands; for
            // RectFJsonConverter, a null or malformed string fails here before any bitmap is
            // created.
            final RectF screenRect = rectConverter.convert(data);
            final Bitmap bitmap = bitmapConverter.convert(screenRect);
            // Cancelling the previous operation first means overlapping requests do not run side
            // by side.
            subscription.unsubscribe();
            // Subscribes to the operation's result and keeps the subscription for the next request.
            final Completable result = bitmapOperation.process(bitmap);
            subscription = result.subscribe();
            bitmap.recycle();
        }
    }

    public ScreenshotEventListener(final Converter<String, RectF> rectConverter,
                                   final Converter<RectF, Bitmap> bitmapConverter,
                                   final Operation<Bitmap> bitmapOperation) {
        this.rectConverter = rectConverter;
        this.bitmapConverter = bitmapConverter;
        this.bitmapOperation = bitmapOperation;
    }

}
