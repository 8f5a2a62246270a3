package io.calvaza.android.rulesengine.engine.store;

import io.calvaza.android.rulesengine.engine.model.Notification2;

import java.util.List;

/**
 * The journal of notifications raised by the scripts.
 */
public interface TourStore {

    List<Notification2> getAll();

    Notification2 findById(long id);

    void clear();

    Notification2 save(Notification2 notification);
}
