/*
 * Moves buffered events to the HTTP poster in one batch and writes them back into the buffer when
 * posting fails.
 */
package io.calvaza.android.statistics.sender;

import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.statistics.sender.http.HttpPoster;
import io.calvaza.android.statistics.sender.buffer.EventBuffer;

public final class BufferFlusher implements Flusher {

    private final EventBuffer buffer;
    private final HttpPoster poster;

    public BufferFlusher(EventBuffer buffer, HttpPoster poster) {
        this.buffer = buffer;
        this.poster = poster;
    }

    @Override
    public boolean flush() {
        final String events = buffer.read();
        if (StringUtils.isEmpty(events)) {
            // False is returned only when the buffer yielded nothing to send.
            return false;
        }

        // FileEventBuffer's read already deleted the events, so failed events must be written back
        // or they are lost. True still reports that data existed, even if the post failed.
        if (!poster.post(events)) {
            buffer.write(events);
        }
        return true;
    }

}
