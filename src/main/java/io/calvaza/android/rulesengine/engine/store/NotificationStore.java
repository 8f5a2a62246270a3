/*
 * Contract for a notification journal: save one, find one by id, list all, or clear them all; the
 * storage medium is left to implementations.
 */
package io.calvaza.android.rulesengine.engine.store;

import io.calvaza.android.rulesengine.engine.model.Notification;

import java.util.List;

/**
 * The journal of notifications raised by the scripts.
 */
public interface NotificationStore {

    List<Notification> getAll();

    Notification findById(long id);

    void clear();

    Notification save(Notification notification);
}
