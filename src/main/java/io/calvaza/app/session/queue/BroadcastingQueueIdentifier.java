/*
 * Wraps another queue identifier and passes reads straight through to it. On reset, it also
 * broadcasts an intent that carries the identifier obtained after the reset.
 */
package io.calvaza.app.session.queue;

import android.content.Context;
import android.content.Intent;

import io.calvaza.android.common.Converter;

public final class BroadcastingQueueIdentifier implements QueueIdentifier {

    private final Context context;
    private final QueueIdentifier queue;
    private final Converter<String, Intent> intentFactory;

    public BroadcastingQueueIdentifier(Context context, QueueIdentifier queue, Converter<String, Intent> intentFactory) {
        this.context = context;
        this.queue = queue;
        this.intentFactory = intentFactory;
    }

    @Override
    public String getIdentifier() {
        return queue.getIdentifier();
    }

    @Override
    public void reset() {
        queue.reset();
        // The reset must come first so the broadcast carries the post-reset identifier. With
        // PersistentQueueIdentifier underneath, this read generates and stores a new identifier.
        String identifier = queue.getIdentifier();
        context.sendBroadcast(intentFactory.convert(identifier));
    }
}
