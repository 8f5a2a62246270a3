/*
 * Binds a view's clicks to one fixed event record, which goes to the rules engine on every click;
 * bindEvent and bind do the same thing.
 */
package io.calvaza.app.views.listeners;

import android.view.View;

import io.calvaza.android.rulesengine.engine.events.EventRecord;
import io.calvaza.app.j.rules.RulesRegistry;

/**
 * Click listener that hands its event to the rules engine.
 */
public class ImageBinder implements View.OnClickListener {

    private final EventRecord event;

    public ImageBinder(EventRecord event) {
        this.event = event;
    }

    public static void bindEvent(View view, EventRecord event) {
        view.setOnClickListener(new ImageBinder(event));
    }

    public static void bind(View view, EventRecord event) {
        bindEvent(view, event);
    }

    @Override
    public void onClick(View v) {
        // The engine is looked up at click time, not when the listener is bound.
        RulesRegistry.getRulesEngine().onNotification(event);
    }
}
