/*
 * Each edit of the search box is written back into this activity's intent under TEXT_FILTER and
 * passed to presenter.setQuery. Filter tags come from an IntentTagList over the same intent.
 * Choosing a filter closes the keyboard, copies the repository's tags into the presenter and
 * reloads. Results and the no-result state reach the screen through the SortedListView callbacks,
 * and the list's selection listener turns a chosen address into a rules-engine event.
 */
package io.calvaza.app.activities.search;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import io.calvaza.app.R;

import io.calvaza.android.util.text.StringUtils;
import io.calvaza.android.g.d.settings.Tab;
import io.calvaza.android.rulesengine.RulesEngine;
import io.calvaza.android.rulesengine.engine.event.SearchResultEvents;
import io.calvaza.android.rulesengine.engine.model.SearchType;
import io.calvaza.app.activities.BaseHeaderActivity;
import io.calvaza.app.activities.lifecycle.OrientationCallbacks;
import io.calvaza.app.j.data.DataSourceFactory;
import io.calvaza.app.j.rules.RulesRegistry;
import io.calvaza.app.inject.views.ViewFactory;
import io.calvaza.app.o.content.Address;
import io.calvaza.app.o.l.search.SearchPresenter;
import io.calvaza.app.view.list.SortedListView;
import io.calvaza.app.notifications.model.NotificationViewModel;
import io.calvaza.app.session.tags.IntentTagList;
import io.calvaza.app.session.tags.TagList;
import io.calvaza.app.views.listeners.ItemSelectedListener;
import io.calvaza.app.views.listener.SimpleTextWatcher;
import io.calvaza.app.views.navigation.NavigationHandlers;
import io.calvaza.app.views.poi.recyclerview.BasePoiRecyclerView;
import io.calvaza.app.views.search.recyclerview.SearchFilterRecyclerView;

import java.util.List;

/**
 * Free-text address search with tag filters. Selecting a result dispatches its pid as a text
 * search result.
 */
@OrientationCallbacks.OrientationAware
public class PoiTextSearchActivity extends BaseHeaderActivity implements SortedListView
{
    private EditText                          searchInput;
    private View                              noResultView;
    private BasePoiRecyclerView               resultsView;
    /**
     * The raw listener type hands over the item as Object; this listener ignores it and reads the
     * whole tag list from the repository instead.
     */
    private final ItemSelectedListener<Tab> filterListener = new ItemSelectedListener()
    {
        @Override
        public final void onItemSelected(View view, Object item, int position)
        {
            // Closes the soft keyboard for the window that holds the tapped filter view.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // The presenter's tags are replaced with the repository's current list before the
            // reload.
            presenter.tags = filterRepository.getTags();
            presenter.reload();
        }
    };
    private final ItemSelectedListener<Address>         resultListener = new ItemSelectedListener()
    {
        @Override
        public final void onItemSelected(View view, Object item, int position)
        {
            // The engine is looked up on each selection, not stored in a field.
            RulesEngine            rulesEngine = RulesRegistry.getRulesEngine();
            // The cast relies on the results view holding only the Address items passed to
            // showResults.
            Address address     = (Address) item;
            // The address pid, not its text, becomes the search result, with type TEXT.
            rulesEngine.onNotification(SearchResultEvents.createSearchResultEvent(address.pid, SearchType.TEXT));
        }
    };
    /**
     * Stays EMPTY only until onCreate replaces it with the intent-backed repository.
     */
    private TagList  filterRepository = TagList.EMPTY;
    /**
     * Created in onCreate; the filter listener and the text watcher both work on it.
     */
    private SearchPresenter presenter;


    // |-----------------------------------------------------------------------------------------|
    // | Life cycle
    // |-----------------------------------------------------------------------------------------|

    @Override
    public final NavigationHandlers createHeaderConfig()
    {
        NotificationViewModel viewModel = new NotificationViewModel.Builder()
                .setTitle("template.mobile2.search.text.screen.header.background.image")
                .setColor("template.mobile2.search.text.screen.header.background.color")
                .setStyledTitle("template.mobile2.search.text.screen.header.button.left.type", "template.mobile2.search.text.screen.header.button.left.image")
                .setSubtitle("template.mobile2.search.text.screen.header.title.text.content")
                .setButtonAction("template.mobile2.search.text.screen.header.title.text.style")
                .setButtonText("template.mobile2.search.text.screen.header.subject.text.content")
                .setButtonActionDetail("template.mobile2.search.text.screen.header.subject.text.style")
                .build();

        return ViewFactory.create(viewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_text_search);

        searchInput = findViewById(R.id.search_text_input);
        searchInput.setOnEditorActionListener(new EditorActionListener());
        // The watcher runs on every change, so the presenter gets a new query on each keystroke.
        searchInput.addTextChangedListener(new SearchTextWatcher());

        noResultView = findViewById(R.id.search_no_result);

        // The repository reads the same intent that holds the TEXT_FILTER extra.
        filterRepository = new IntentTagList(getIntent());
        SearchFilterRecyclerView filtersRecyclerView = findViewById(R.id.search_filters_recycler_view);
        // The filter list and filterListener share this repository, so tag changes made in the
        // list show up when the listener reads it.
        filtersRecyclerView.setSearchFilterRepository(filterRepository);
        filtersRecyclerView.setOnItemSelectedListener(filterListener);

        resultsView = findViewById(R.id.search_result);
        resultsView.setOnItemSelectedListener(resultListener);

        // The tour id comes from an intent extra and is null if the extra is missing.
        presenter = new SearchPresenter(this, DataSourceFactory.createDataSource(), getIntent().getStringExtra("io.calvaza.android.rulesengine.intent.extra.TOUR_ID"));

        final String searchText = getIntent().getStringExtra("io.calvaza.app.extra.TEXT_FILTER");
        // A missing or empty TEXT_FILTER extra leaves the presenter without a starting query.
        if (StringUtils.isNotEmpty(searchText)) presenter.setQuery(searchText);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels the presenter's current subscription when the activity is destroyed.
        presenter.subscription.unsubscribe();
    }

    /************************************* SearchResultView ***********************************************/

    @Override
    public final void showResults(List<Address> addresses)
    {
        // Replaces the list's items with the addresses given; resultListener later casts them back
        // to Address.
        resultsView.setItems(addresses);
    }

    /************************************* ErrorView ***********************************************/

    /**
     * Display the error page.
     *
     */
    @Override
    public final void showNoResults()
    {
        noResultView.setVisibility(View.VISIBLE);
    }

    /**
     * Display the search page.
     *
     */
    @Override
    public final void hideNoResults()
    {
        // GONE also frees the no-result view's layout space.
        noResultView.setVisibility(View.GONE);
    }

    private final class SearchTextWatcher extends SimpleTextWatcher
    {
        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // The full text of the field is read rather than only the changed range.
            final String query = searchInput.getText().toString();

            // Stored under the same key that onCreate reads to start a query.
            getIntent().putExtra("io.calvaza.app.extra.TEXT_FILTER", query);

            presenter.setQuery(query);
        }
    }

    private final class EditorActionListener implements TextView.OnEditorActionListener
    {
        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            // Only the search action is consumed, and it only closes the keyboard, because the
            // watcher has already passed the query on; returning false leaves other actions to
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
            {
                InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }

            return false;
        }
    }
}
