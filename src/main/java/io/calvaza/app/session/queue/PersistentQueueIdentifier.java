/*
 * Keeps a queue identifier in preferences. The identifier is created from the supplier on the
 * first read and stored, so later reads return the same value until reset removes it.
 */
package io.calvaza.app.session.queue;

import io.calvaza.android.common.Supplier;
import io.calvaza.app.data.PreferenceStore;

public final class PersistentQueueIdentifier implements QueueIdentifier {

    private final PreferenceStore preferences;
    private final Supplier<String> identifierFactory;

    public PersistentQueueIdentifier(PreferenceStore preferences, Supplier<String> identifierFactory) {
        this.preferences = preferences;
        this.identifierFactory = identifierFactory;
    }

    @Override
    public String getIdentifier() {
        String queueIdentifier = preferences.getString("system-queue-identifier");
        // Only null triggers creation; a stored empty string is returned as is.
        if (queueIdentifier == null) {
            queueIdentifier = identifierFactory.get();
            preferences.putString("system-queue-identifier", queueIdentifier);
        }
        return queueIdentifier;
    }

    @Override
    public void reset() {
        // After removal, the next getIdentifier call generates and stores a new identifier.
        preferences.remove("system-queue-identifier");
    }
}
