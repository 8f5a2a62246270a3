/*
 * Empty click handler; since setting a click listener makes a view clickable, taps stop here with
 * no action.
 */
package io.calvaza.app.views.listeners;

import android.view.View;

/**
 * Takes a tap and does nothing with it, so it does not reach the views beneath.
 */
public final class BlockingClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
