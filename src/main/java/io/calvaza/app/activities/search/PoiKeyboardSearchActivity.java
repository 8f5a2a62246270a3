/*
 * A numeric keypad for entering a code that is searched for a tour. Digit keys append to the
 * presenter's buffer, delete removes one character, and a long press on delete clears it. Each
 * edit is followed by presenter.flush. Validate cancels the current subscription and runs
 * searchPoi with the tour id and the buffer text, handled by the keyboard handlers. The activity
 * works directly on the presenter's public fields, and selectResult sends a keyboard search-result
 * event to the rules engine.
 */
package io.calvaza.app.activities.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.calvaza.app.R;

import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.event.SearchResultEvents;
import io.calvaza.android.rulesengine.engine.model.SearchType;
import io.calvaza.app.activities.BaseHeaderActivity;
import io.calvaza.app.activities.lifecycle.OrientationCallbacks;
import io.calvaza.app.j.data.DataSourceFactory;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.inject.views.ViewFactory;
import io.calvaza.app.o.l.search.QueryBuffer;
import io.calvaza.app.o.l.search.QueryBuffer.KeyboardSearchOnError;
import io.calvaza.app.o.l.search.QueryBuffer.KeyboardSearchOnNext;
import io.calvaza.app.view.list.CategoryView;
import io.calvaza.app.notifications.model.NotificationViewModel;
import io.calvaza.app.util.ClickListeners;
import io.calvaza.app.views.navigation.NavigationHandlers;

@OrientationCallbacks.OrientationAware
public class PoiKeyboardSearchActivity extends BaseHeaderActivity implements View.OnClickListener, CategoryView
{
    /**
     * Holds the buffer, the current search subscription, the service, the tour id and the maximum
     * length, all of which this activity reads and writes directly.
     */
    private QueryBuffer presenter;
    private TextView    searchInput;
    private View        errorView;
    private View        validateButton;
    private View        deleteButton;

    /**
     * One listener serves all ten digit keys; the digit comes from each view's tag.
     */
    private final View.OnClickListener keyClickListener = new KeyClickListener();


    @Override
    public final NavigationHandlers createHeaderConfig()
    {
        // Each setter receives a template key for the keyboard screen's header, and ViewFactory
        // turns the finished model into the header handlers.
        NotificationViewModel viewModel = new NotificationViewModel.Builder()
                .setTitle("template.mobile2.search.keyboard.screen.header.background.image")
                .setColor("template.mobile2.search.keyboard.screen.header.background.color")
                .setStyledTitle("template.mobile2.search.keyboard.screen.header.button.left.type", "template.mobile2.search.keyboard.screen.header.button.left.image")
                .setSubtitle("template.mobile2.search.keyboard.screen.header.title.text.content")
                .setButtonAction("template.mobile2.search.keyboard.screen.header.title.text.style")
                .setButtonText("template.mobile2.search.keyboard.screen.header.subject.text.content")
                .setButtonActionDetail("template.mobile2.search.keyboard.screen.header.subject.text.style")
                .build();

        return ViewFactory.create(viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_keyboard_search);

        searchInput = findViewById(R.id.search_input);
        errorView = findViewById(R.id.error_view);

        validateButton = findViewById(R.id.keyboard_validate);
        deleteButton = findViewById(R.id.keyboard_delete);

        // Validate and delete share this activity's onClick, which tells them apart by view
        // identity.
        ClickListeners.setOnClickListener(this, validateButton, deleteButton);

        // A long press clears the whole buffer; a short press goes to onClick and removes one
        // character.
        deleteButton.setOnLongClickListener(new ClearOnLongClickListener());

        // For example, keyboard_7 gets the text "7" and the Integer tag 7, which KeyClickListener
        // unboxes.
        bindKeyButton(findViewById(R.id.keyboard_0), 0);
        bindKeyButton(findViewById(R.id.keyboard_1), 1);
        bindKeyButton(findViewById(R.id.keyboard_2), 2);
        bindKeyButton(findViewById(R.id.keyboard_3), 3);
        bindKeyButton(findViewById(R.id.keyboard_4), 4);
        bindKeyButton(findViewById(R.id.keyboard_5), 5);
        bindKeyButton(findViewById(R.id.keyboard_6), 6);
        bindKeyButton(findViewById(R.id.keyboard_7), 7);
        bindKeyButton(findViewById(R.id.keyboard_8), 8);
        bindKeyButton(findViewById(R.id.keyboard_9), 9);

        // The tour id comes from an intent extra and is null if the extra is missing.
        presenter = new QueryBuffer(this, DataSourceFactory.createDataSource(), getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));
        // The same flush that follows every buffer edit also runs once here, before any key is
        // pressed.
        presenter.flush();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels whatever search subscription the presenter holds, so no result arrives after the
        // screen is gone.
        presenter.subscription.unsubscribe();
    }

    private void bindKeyButton(TextView textView, int key)
    {
        textView.setText(String.valueOf(key));
        textView.setTag(key);
        textView.setOnClickListener(keyClickListener);
    }

    /************************************* CategoryView ***********************************************/

    @Override
    public final void showQuery(String category)
    {
        searchInput.setText(category);
    }

    @Override
    public final void selectResult(String category)
    {
        RulesEngine rulesEngine = RulesRegistry.getRulesEngine();
        // The event carries the KEYBOARD search type, which sets this source apart from the QR and
        // text screens.
        rulesEngine.onNotification(SearchResultEvents.createSearchResultEvent(category, SearchType.KEYBOARD));
    }

    /************************************* ErrorView ***********************************************/

    /**
     * Display the error page.
     *
     */
    @Override
    public final void showError()
    {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Display the search page.
     *
     */
    @Override
    public final void hideError()
    {
        // INVISIBLE keeps the error view's space in the layout, unlike GONE.
        errorView.setVisibility(View.INVISIBLE);
    }

    /**************************************** OnClickListener ************************************************/

    @Override
    public void onClick(View view)
    {
        if (view == validateButton)
        {
            presenter.view.hideError();
            // The previous search is cancelled even when the new query turns out empty, so at most
            // one search is ever running.
            presenter.subscription.unsubscribe();
            String query = presenter.buffer.toString();
            // An empty buffer starts no search.
            if (StringUtils.isNotEmpty(query))
            {
                presenter.subscription = presenter.service.searchPoi(presenter.tourId, query)
                        .subscribe(new KeyboardSearchOnNext(presenter), new KeyboardSearchOnError(presenter));
            }
        }
        else if (view == deleteButton)
        {
            presenter.view.hideError();
            // The guard avoids deleting from an empty buffer, which would be out of range; for
            // example, "123" becomes "12".
            if (presenter.buffer.length() > 0)
            {
                presenter.buffer.deleteCharAt(presenter.buffer.length() - 1);
                presenter.flush();
            }
        }
    }

    private final class KeyClickListener implements View.OnClickListener
    {
        @Override
        public final void onClick(View view)
        {
            // The tag was set as an Integer in bindKeyButton.
            int key = (Integer) view.getTag();
            presenter.view.hideError();
            // Ignore digits beyond the maximum code length
            if (presenter.buffer.length() < presenter.maxLength)
            {
                // Appending the int adds its decimal digit; with maxLength 4, "123" plus 5 gives
                // "1235", and a fifth press is ignored.
                presenter.buffer.append(key);
                presenter.flush();
            }
        }
    }

    private final class ClearOnLongClickListener implements View.OnLongClickListener
    {
        @Override
        public final boolean onLongClick(View v)
        {
            presenter.view.hideError();
            presenter.buffer.delete(0, presenter.buffer.length());
            presenter.flush();
            // Returning true consumes the long press, so the short-click handler does not also
            // remove a character.
            return true;
        }
    }
}
