/*
 * Forwards a click to the search bar's callback with the trimmed query text and false.
 */
package app.search.ui.listener;

import android.view.View;

public class SearchClickListener implements View.OnClickListener {
    public final SearchBar searchBar;

    public SearchClickListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onClick(View v) {
        // A disabled button or a null callback makes the click do nothing, and a query of only
        // spaces is sent as empty.
        if (SearchBar.getSearchButton(searchBar).isEnabled() && SearchBar.getSearchCallback(searchBar) != null)
            SearchBar.getSearchCallback(searchBar).onSearch(SearchBar.getQueryInput(searchBar).getText().toString().trim(), false);
    }
}
