/*
 * Builds an activity's screen around an optional header bar and ties the activity to the
 * navigation stack. setContentView(int) asks createHeaderConfig, which subclasses override, for a
 * NavigationHandlers. Its host settings decide the layout, images, title, left and right buttons,
 * search button, status bar look and where the subclass layout goes. A receiver registered in
 * onCreate and removed in onDestroy finishes the activity when the stack is cleared, unless it
 * belongs to the broadcast's queue or is the stack root. finish and onBackPressed both apply an
 * optional exit animation read from the launch intent.
 */
package io.calvaza.app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.calvaza.app.R;

import io.calvaza.android.ui.app.AppContext;
import io.calvaza.android.rulesengine.engine.event.LinkEvents;
import io.calvaza.app.statusbar.StatusBarHandler;
import io.calvaza.app.inject.device.DeviceClassFactory;
import io.calvaza.app.inject.views.ViewFactory;
import io.calvaza.app.ui.menu.MenuState;
import io.calvaza.app.views.listeners.BlockingClickListener;
import io.calvaza.app.views.listeners.ImageBinder;
import io.calvaza.app.views.images.UrlImageView;
import io.calvaza.app.views.menu.CalvazaMenuFooterView;
import io.calvaza.app.views.menu.CalvazaMenuView;
import io.calvaza.app.views.navigation.NavigationHandlers;

/**
 * Base class for activities with an integrated header bar at the top of the screen.
 */
public abstract class BaseHeaderActivity extends AppCompatActivity {

    /**
     * Finishes this activity when a stack-cleared broadcast names a queue identifier other than
     * the one in this activity's launch intent. An activity whose intent marks it as the
     * navigation root stays, as does one of the same queue.
     */
    private BroadcastReceiver queueReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            String receiverQueueIdentifier = intent.getStringExtra("io.calvaza.app.intent.extra.QUEUE_IDENTIFIER");
            if (!receiverQueueIdentifier.equals(getIntent().getStringExtra("io.calvaza.app.intent.extra.QUEUE_IDENTIFIER")) && !getIntent().getBooleanExtra("io.calvaza.app.intent.extra.IS_NAVIGATION_ROOT", false)) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(final Bundle inSavedInstanceState) {
        super.onCreate(inSavedInstanceState);
        // Registering here and unregistering in onDestroy keeps the pair balanced, so the receiver
        // lives exactly as long as the created activity.
        registerReceiver(queueReceiver, new IntentFilter("io.calvaza.app.NavigationStackRepository.ACTION_NAVIGATION_STACK_CLEARED"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(queueReceiver);
        super.onDestroy();
    }

    /**
     * Only the layout-id overload is overridden; the final setContentView(root) call takes a View,
     * so it does not come back into this method. createHeaderConfig is called here, so a
     * subclass's override shapes the header built by the base class.
     */
    @Override
    public void setContentView(final int inLayoutResID) {
        NavigationHandlers handlers = createHeaderConfig();
        LayoutInflater inflater = getLayoutInflater();
        ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
        View root;

        // With the header disabled, the subclass layout becomes the root on its own, with no
        // header, drawer or status-bar changes.
        if (!handlers.host.isEnabled()) {
            root = inflater.inflate(inLayoutResID, contentParent, false);
        } else {
            // A dismissable header picks the overlay layout, any other the plain header layout;
            // attachToRoot is false because the root is attached later through
            // setContentView(root).
            root = inflater.inflate(
                    handlers.host.isDismissable() ? R.layout.activity_with_overlay_header :
                            R.layout.activity_with_header, contentParent, false);

            root.findViewById(R.id.header).setBackgroundColor(handlers.host.getBackgroundColor());

            UrlImageView headerBackground = (UrlImageView) root.findViewById(R.id.header_background);
            headerBackground.load(handlers.host.getBackgroundImageUrl());

            UrlImageView headerLogo = (UrlImageView) root.findViewById(R.id.header_logo);
            headerLogo.load(handlers.host.getLogoUrl());

            TextView headerTitle = (TextView) root.findViewById(R.id.header_title);
            if (handlers.host.getBadgeType() == MenuState.BadgeType.NONE && handlers.host.getActionUrl() == null) {
                // With no badge button and no action URL, nothing sits right of the title, so its
                // right padding grows by header_height. For example, a total right padding of 8 px
                // and a header_height of 56 px give 64 px. getTotalPaddingRight also counts a
                // right compound drawable.
                headerTitle.setPadding(headerTitle.getPaddingLeft(), headerTitle.getPaddingTop(), headerTitle.getTotalPaddingRight() + AppContext.getResources().getDimensionPixelSize(R.dimen.header_height), headerTitle.getPaddingBottom());
            }
            headerTitle.setText(handlers.host.getHeaderTitle());


            UrlImageView headerLeft = (UrlImageView) root.findViewById(R.id.header_left_button);
            headerLeft.load(handlers.host.getMenuButtonImageUrl());
            DrawerLayout drawerLayout = (DrawerLayout) root.findViewById(R.id.drawer_layout);
            // The drawer starts locked closed and only the MENU case unlocks it, so with NONE or
            // BACK it cannot be swiped open.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            switch (handlers.host.getMenuType()) {
                case NONE:
                    headerLeft.setVisibility(View.GONE);
                    break;
                case MENU:
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    root.findViewById(R.id.left_drawer).setOnClickListener(new BlockingClickListener());
                    headerLeft.setOnClickListener(new NavigationHandlers.DrawerOpenListener(drawerLayout));
                    // DrawerCloseListener and RuleSelectListener are inner classes created through
                    // handlers, so they act on that instance; one RuleSelectListener serves both
                    // the menu entries and the footer.
                    root.findViewById(R.id.menu_close_button).setOnClickListener(handlers.new DrawerCloseListener(drawerLayout));
                    NavigationHandlers.RuleSelectListener ruleSelectListener = handlers.new RuleSelectListener(drawerLayout);
                    CalvazaMenuView menuEntries = (CalvazaMenuView) root.findViewById(R.id.menu_entries);
                    CalvazaMenuFooterView footer = (CalvazaMenuFooterView) root.findViewById(R.id.menu_footer_entries);
                    menuEntries.setOnMenuEntrySelected(ruleSelectListener);
                    footer.setOnMenuEntrySelected(ruleSelectListener);
                    break;
                case BACK:
                    headerLeft.setOnClickListener(new NavigationHandlers.FinishClickListener(this));
                    break;
            }


            UrlImageView headerRight = (UrlImageView) root.findViewById(R.id.header_right_button);
            // The badge image is loaded before the switch even for NONE, where the button is then
            // hidden.
            headerRight.load(handlers.host.getBadgeButtonImageUrl());
            switch (handlers.host.getBadgeType()) {
                case NONE:
                    headerRight.setVisibility(View.GONE);
                    break;
                case OVERFLOW_MENU:
                    headerRight.setVisibility(View.VISIBLE);
                    headerRight.setOnClickListener(new NavigationHandlers.MenuClickListener(this));
                    break;
                case NOTIFICATION:
                    headerRight.setVisibility(View.VISIBLE);
                    headerRight.setOnClickListener(new NavigationHandlers.NotificationClickListener(this));
                    break;
            }

            UrlImageView search = (UrlImageView) root.findViewById(R.id.header_search_button);
            String tag = handlers.host.getActionUrl();
            // The search button is shown only when the config has an action URL. It is bound to a
            // link event built from that URL.
            if (tag != null) {
                search.load(handlers.host.getActionImageUrl());
                ImageBinder.bind(search, LinkEvents.createLinkEvent(tag));
                search.setVisibility(View.VISIBLE);
            } else {
                search.setVisibility(View.GONE);
            }

            StatusBarHandler statusBarHandler = DeviceClassFactory.create();
            if (handlers.host.isEnabled()) {
                if (handlers.host.isDismissable()) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root.findViewById(R.id.header).getLayoutParams();
                    // A dismissable header has content drawn behind the status bar, so the
                    // header's top margin is set to the status bar height to keep it below the
                    // bar.
                    layoutParams.topMargin = statusBarHandler.getStatusBarHeight();
                }
                statusBarHandler.setDrawBehindStatusBar(this, handlers.host.isDismissable());
                statusBarHandler.setStatusBarColor(this, handlers.host.getDarkerBackgroundColor());
            }

            ViewGroup contentFrame = (ViewGroup) root.findViewById(R.id.content_frame);
            // For a dismissable header the content goes in at index 0, before any existing child
            // of content_frame, so it is drawn first and later children draw over it. Otherwise
            // inflate appends it as the last child.
            if (handlers.host.isDismissable()) {
                contentFrame.addView(inflater.inflate(inLayoutResID, contentFrame, false), 0);
            } else {
                inflater.inflate(inLayoutResID, contentFrame);
            }
        }

        setContentView(root);
    }

    /**
     * Hook for sub-classes, empty by default.
     */
    public void onContentReady() {

    }

    /**
     * Create and configure the header for the activity.
     *
     * @return the header configuration of the activity
     */
    public NavigationHandlers createHeaderConfig() {
        // Default: a header from MenuState.EMPTY; subclasses override this to supply their own
        // settings.
        return ViewFactory.create(MenuState.EMPTY);
    }

    @Override
    public void finish() {
        super.finish();
        applyExitAnimation();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        applyExitAnimation();
    }

    /**
     * An extra value of 0, which is also what a missing extra gives, keeps the default transition.
     * The enter animation is 0, so only the leaving screen animates. The call follows super.finish
     * because overridePendingTransition applies to the transition just started.
     */
    private void applyExitAnimation() {
        int animationId = getIntent().getIntExtra("io.calvaza.app.EXTRA_OUT_ANIMATION", 0);
        if (animationId != 0) {
            overridePendingTransition(0, animationId);
        }
    }
}
