/*
 * Recomputes on every scroll whether the inline bar's top has passed the top edge, and shows or
 * hides the detached bar to match.
 */
package io.calvaza.app.views.listeners.scroll;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

/**
 * Shows the detached copy of a bar (audio player, action view) while its inline copy is scrolled
 * under the header, or above the scroll view's top when there is no header, and hides it again
 * when the inline copy comes back.
 */
public class PlayerScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    private final ScrollView scrollView;
    private final View header;
    private final View inline;
    private final View detached;

    public PlayerScrollListener(ScrollView scrollView, View header, View inline, View detached) {
        this.scrollView = scrollView;
        this.header = header;
        this.inline = inline;
        this.detached = detached;
    }

    /**
     * Subclasses may keep the detached copy hidden.
     */
    protected boolean isEnabled() {
        return true;
    }

    @Override
    public void onScrollChanged() {
        int[] inlineLocation = new int[2];
        int[] topLocation = new int[2];
        inline.getLocationOnScreen(inlineLocation);
        int top;
        if (header != null) {
            header.getLocationOnScreen(topLocation);
            // The edge is the header's bottom on screen: a header at y 100 that is 56 high gives
            // 156, so an inline bar at y 150 counts as under.
            top = topLocation[1] + header.getHeight();
        } else {
            scrollView.getLocationOnScreen(topLocation);
            top = topLocation[1];
        }
        // Only the inline bar's top edge is compared, and a hidden inline bar never counts as
        // under. When isEnabled is false, the detached bar stays gone.
        boolean under = inline.getVisibility() == View.VISIBLE && inlineLocation[1] < top;
        detached.setVisibility(isEnabled() && under ? View.VISIBLE : View.GONE);
    }
}
