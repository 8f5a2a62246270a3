/*
 * Wraps registering, broadcasting and unregistering Android receivers behind one interface.
 * Handlers such as ScreenLoadHandler and LaunchNotificationHandler hold a ReceiverManager and call
 * broadcast on it.
 */
package io.calvaza.android.rulesengine.engine.dispatch;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public interface ReceiverManager {

    /**
     * NO_OP discards every call, so it can be passed wherever broadcasting should be disabled,
     * without adding null checks to callers.
     */
    void register(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter);
    void broadcast(Intent intent);
    void unregister(BroadcastReceiver broadcastReceiver);


    // enable null-object pattern
    ReceiverManager NO_OP = new ReceiverManager() {
        @Override
        public final void register(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
            // no-op
        }

        @Override
        public final void broadcast(Intent intent) {
            // no-op
        }

        @Override
        public final void unregister(BroadcastReceiver broadcastReceiver) {
            // no-op
        }
    };
}
