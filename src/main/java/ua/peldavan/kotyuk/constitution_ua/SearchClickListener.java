/*
 * Runs a search when the search button is tapped: input of three or more characters is stored as
 * the query and first search term, passed to SearchActivity.search and marked as performed;
 * shorter input shows the search_error toast.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.view.View;
import android.widget.Toast;

final class SearchClickListener implements View.OnClickListener {
	final SearchActivity activity;
	SearchClickListener(SearchActivity activity){
		this.activity = activity;
	}

@Override
public final void onClick(final View view) {

    // length()>2 means at least three characters: "abc" searches, while "ab" shows the toast.
    if(activity.searchInput.getText().length()>2){
    	SearchActivity.searchQuery = activity.searchInput.getText().toString();
    	SearchActivity.searchTerms[0] = activity.searchInput.getText().toString();
				SearchActivity.trim_search_query(SearchActivity.searchTerms[0]);
				activity.search(SearchActivity.searchTerms[0]);
    	activity.searchPerformed=true;
    }
    else {Toast.makeText(activity, activity.getResources().getString(R.string.search_error), Toast.LENGTH_SHORT).show();}
}
}
