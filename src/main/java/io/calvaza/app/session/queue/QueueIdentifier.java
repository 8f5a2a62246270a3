/*
 * Contract for an identifier that can be read and discarded with reset.
 */
package io.calvaza.app.session.queue;

public interface QueueIdentifier {

    String getIdentifier();

    void reset();
}
