/*
 * Checks search from the contents menu. It covers matches in any case, by button or by enter, the
 * refusal of short queries, and a result opening its article with the found word in red.
 */
package ua.peldavan.kotyuk.constitution_ua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchActivityTest extends AppTest {

	static SearchActivity openSearch() {
		MainActivity main = startMain();
		shadowOf(main).clickMenuItem(1);
		return next(main, SearchActivity.class);
	}

	static void assertFound(SearchActivity search, long... articleIds) {
		ListAdapter results = search.resultList.getAdapter();
		assertEquals(articleIds.length, results.getCount());
		for (int i = 0; i < articleIds.length; i++) {
			// Item ids are article _id values, taken from the first column of the result cursor.
			assertEquals(articleIds[i], results.getItemId(i));
		}
	}

	@Test
	public void buttonAndEnterFindTheWordInAnyCase() {
		SearchActivity search = openSearch();
		search.searchInput.setText("держав");
		search.findViewById(R.id.buttonSearch).performClick();
		assertFound(search, 1, 2, 3);

		search.searchInput.setText(" НАРОД ");
		// Enter is sent as a down event and then an up event, as a keyboard would send it.
		search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		// The spaces are trimmed and the capitals lowered, and the other spellings find "Народ"
		// and "НАРОД" too.
		assertFound(search, 5, 163);
	}

	@Test
	public void twoLettersShowTheErrorAndDoNotSearch() {
		SearchActivity search = openSearch();
		search.searchInput.setText("на");
		search.findViewById(R.id.buttonSearch).performClick();
		assertEquals(search.getString(R.string.search_error), ShadowToast.getTextOfLatestToast());
		// The two-letter query is refused before anything is searched.
		assertFalse(search.searchPerformed);
		assertNull(search.resultList.getAdapter());
	}

	@Test
	public void resultOpensItsArticleWithTheWordInRed() {
		SearchActivity search = openSearch();
		search.searchInput.setText("народ");
		search.findViewById(R.id.buttonSearch).performClick();
		tapRow(search.resultList, 0);
		ArticleActivity reader = next(search, ArticleActivity.class);

		assertEquals(1, reader.pager.getCurrentItem());
		ArticlePageFragment page = (ArticlePageFragment) reader.pagerAdapter.instantiateItem(reader.pager, 1);
		Spanned text = (Spanned) page.pageView.getText();
		ForegroundColorSpan[] red = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		// Exactly one span marks the capitalised spelling, searchTerms[1], where it stands in the
		// text.
		assertEquals(1, red.length);
		assertEquals(Color.RED, red[0].getForegroundColor());
		assertEquals("Народ", text.subSequence(text.getSpanStart(red[0]), text.getSpanEnd(red[0])).toString());
	}
}
