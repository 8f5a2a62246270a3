/*
 * Groups small click and selection listeners for screen navigation: finishing an activity, opening
 * the notification screen, opening or closing a drawer, calling the activity's onContentReady, and
 * firing a rules-engine link event. Most are static and need only the object they act on;
 * DrawerCloseListener and RuleSelectListener are inner classes, so they must be created through a
 * NavigationHandlers instance, which is built around a MenuState.
 */
package io.calvaza.app.views.navigation;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import io.calvaza.android.rulesengine.engine.event.LinkEvents;
import io.calvaza.app.activities.BaseHeaderActivity;
import io.calvaza.app.activities.NotificationActivity;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.ui.menu.MenuState;
import io.calvaza.app.views.listeners.ItemSelectedListener;

public final class NavigationHandlers {

    public final MenuState host;

    public NavigationHandlers(MenuState host) {
        this.host = host;
    }

    public static final class FinishClickListener implements View.OnClickListener {

        private final BaseHeaderActivity activity;

        public FinishClickListener(BaseHeaderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }

    }

    public static final class NotificationClickListener implements View.OnClickListener {

        private final BaseHeaderActivity activity;

        public NotificationClickListener(BaseHeaderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Starts NotificationActivity with an explicit intent from the held activity.
            activity.startActivity(new Intent(activity, NotificationActivity.class));
        }

    }

    public static final class DrawerOpenListener implements View.OnClickListener {

        private final DrawerLayout drawer;

        public DrawerOpenListener(DrawerLayout drawer) {
            this.drawer = drawer;
        }

        @Override
        public void onClick(View v) {
            // open the drawer at the start edge
            drawer.openDrawer(GravityCompat.START);
        }

    }

    public final class DrawerCloseListener implements View.OnClickListener {

        private final DrawerLayout drawer;

        public DrawerCloseListener(DrawerLayout drawer) {
            this.drawer = drawer;
        }

        @Override
        public void onClick(View v) {
            // closeDrawers closes every open drawer in the layout, not only the start one.
            drawer.closeDrawers();
        }

    }

    public static final class MenuClickListener implements View.OnClickListener {

        private final BaseHeaderActivity activity;

        public MenuClickListener(BaseHeaderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // A tap only calls onContentReady on the held activity.
            activity.onContentReady();
        }

    }

    /**
     * Sends a link event built from the selected id to the rules engine, then makes the same
     * drawer call as DrawerCloseListener.
     */
    public final class RuleSelectListener implements ItemSelectedListener<String> {

        private final DrawerLayout drawer;

        public RuleSelectListener(DrawerLayout drawer) {
            this.drawer = drawer;
        }

        @Override
        public void onItemSelected(View v, String id, int position) {
            // The id is turned into a link event by LinkEvents.createLinkEvent; the engine is
            // looked up from RulesRegistry at tap time and notified before the drawers close, and
            // the position argument is ignored.
            RulesRegistry.getRulesEngine().onNotification(LinkEvents.createLinkEvent(id));
            drawer.closeDrawers();
        }

    }

}
