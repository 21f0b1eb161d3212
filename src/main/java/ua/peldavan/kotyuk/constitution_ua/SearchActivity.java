/*
 * Searches the article texts. search fills the result list from a cursor over the query and the
 * spellings that trim_search_query leaves in searchTerms, so that method must run first for the
 * same query. searchQuery and searchTerms are static, so they outlive this screen and the reader
 * can mark the found words. The database opens in onCreate and closes in onDestroy.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Search activity: finds the articles whose text holds the query.
 */
public class SearchActivity extends SherlockActivity {

	/** The last query; shared with the listeners. */
	static String searchQuery = "";

	/**
	 * The query in lower case, with a capital first letter and in upper case, since SQLite's LIKE
	 * ignores case for ASCII letters only. Each is "" until a search; ArticlePageFragment shows
	 * them in red.
	 */
	static String[] searchTerms = { "", "", "" };

	EditText searchInput;

	ListView resultList;

	/**
	 * Stays false when a query is refused, as SearchActivityTest checks after a two-letter query.
	 */
	boolean searchPerformed = false;

	Cursor resultCursor;

	ArticleDatabase articleDatabase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(AppSettings.nightMode ? R.style.Theme_Sherlock : R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search);

		articleDatabase = new ArticleDatabase(this);
		articleDatabase.open();

		searchInput = (EditText) findViewById(R.id.editTextSearch);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		findViewById(R.id.buttonSearch).setOnClickListener(new SearchClickListener(this));
		resultList = (ListView) findViewById(R.id.listView3);
		resultList.setOnItemClickListener(new SearchResultClickListener(this));
	}

	/** Fills searchTerms with the trimmed query's three spellings. */
	static void trim_search_query(String query) {
		// For " Держав " the terms become "держав", "Держав" and "ДЕРЖАВ". The case changes use
		// the default locale.
		String term = query.trim().toLowerCase();
		searchTerms[0] = term;
		// The empty check keeps substring(0, 1) from throwing on a blank query.
		searchTerms[1] = term.isEmpty() ? term : term.substring(0, 1).toUpperCase() + term.substring(1);
		searchTerms[2] = term.toUpperCase();
	}

	/** Lists the articles that hold the query or the other two terms. */
	void search(String query) {
		resultCursor = articleDatabase.getSearchCursor(query, searchTerms[1], searchTerms[2]);
		// startManagingCursor ties the cursor to this activity's lifecycle, which deactivates and
		// closes it.
		startManagingCursor(resultCursor);
		// Each row shows the section title column that AppSettings names.
		String[] from = { AppSettings.getSectionTitleColumn() };
		int[] to = { R.id.text_title };
		resultList.setAdapter(new ArticleCursorAdapter(this, resultCursor, from, to));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (articleDatabase != null) {
			articleDatabase.close();
		}
	}
}
