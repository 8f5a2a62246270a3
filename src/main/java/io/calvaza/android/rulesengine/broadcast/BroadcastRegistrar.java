/*
 * Implements the ReceiverManager contract by passing each call unchanged to one injected
 * LocalBroadcastManager, so receivers registered here hear only intents sent through that same
 * manager inside the app's process.
 */
package io.calvaza.android.rulesengine.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import io.calvaza.android.rulesengine.engine.dispatch.ReceiverManager;

/**
 * Registers, unregisters and broadcasts through the app's LocalBroadcastManager.
 */
public final class BroadcastRegistrar implements ReceiverManager {
    
    /**
     * Shared by all three methods; a receiver must be unregistered through the manager it was
     * registered with.
     */
    private final LocalBroadcastManager manager;
    
    public BroadcastRegistrar(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    @Override
    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    @Override
    public void broadcast(Intent intent) {
        manager.sendBroadcast(intent);
    }

    @Override
    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
