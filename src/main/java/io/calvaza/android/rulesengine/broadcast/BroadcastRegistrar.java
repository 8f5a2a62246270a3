package io.calvaza.android.rulesengine.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import io.calvaza.android.rulesengine.engine.dispatch.ReceiverManager;

import java.util.ArrayList;

/**
 * Writes straight into the LocalBroadcastManager's receiver and action tables. Register and
 * unregister both hold the mReceivers lock, so the two tables always change together.
 */
public final class BroadcastRegistrar implements ReceiverManager {
    
    private final LocalBroadcastManager manager;
    
    public BroadcastRegistrar(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /** Records the receiver under itself and under each action of the filter. */
    @Override
    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (manager.mReceivers) {
            // One record object is shared by the receiver list and every action list, so marking
            // it dead in unregister reaches all of them.
            LocalBroadcastManager.ReceiverRecord record = new LocalBroadcastManager.ReceiverRecord(filter, receiver);
            ArrayList<LocalBroadcastManager.ReceiverRecord> records = manager.mReceivers.get(receiver);
            if (records == null) {
                records = new ArrayList<>(1);
                manager.mReceivers.put(receiver, records);
            }
            // There is no duplicate check: registering the same receiver twice adds a second
            // record under each of its actions.
            records.add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<LocalBroadcastManager.ReceiverRecord> actionRecords = manager.mActions.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList<>(1);
                    manager.mActions.put(action, actionRecords);
                }
                actionRecords.add(record);
            }
        }
    }

    @Override
    public void broadcast(Intent intent) {
        manager.a(intent);
    }

    /** Marks every record of the receiver dead and drops it from the action lists. */
    @Override
    public void unregister(BroadcastReceiver receiver) {
        synchronized (manager.mReceivers) {
            // An unknown receiver gives null here and nothing else happens.
            ArrayList<LocalBroadcastManager.ReceiverRecord> records = manager.mReceivers.remove(receiver);
            if (records != null) {
                for (int i = records.size() - 1; i >= 0; i--) {
                    LocalBroadcastManager.ReceiverRecord record = records.get(i);
                    record.dead = true;
                    for (int j = 0; j < record.filter.countActions(); j++) {
                        String action = record.filter.getAction(j);
                        ArrayList<LocalBroadcastManager.ReceiverRecord> actionRecords = manager.mActions.get(action);
                        if (actionRecords != null) {
                            // Walks backwards so that remove(k) does not shift entries still to be
                            // visited. Receivers are matched by identity.
                            for (int k = actionRecords.size() - 1; k >= 0; k--) {
                                LocalBroadcastManager.ReceiverRecord actionRecord = actionRecords.get(k);
                                if (actionRecord.receiver == receiver) {
                                    actionRecord.dead = true;
                                    actionRecords.remove(k);
                                }
                            }
                            // Drops the action once no record is left for it.
                            if (actionRecords.size() <= 0) {
                                manager.mActions.remove(action);
                            }
                        }
                    }
                }
            }
        }
    }
}
