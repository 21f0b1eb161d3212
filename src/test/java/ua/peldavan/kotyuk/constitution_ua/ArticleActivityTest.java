/*
 * Checks the reader: which article a section or an intent opens, paging by swipe and by the action
 * bar list, bookmark flags in both icon and database, sharing, and the exit dialog and up button.
 * The helpers read a page's text through the pager adapter and a flag straight from the database,
 * so the tests see both the screen and the storage.
 */
package ua.peldavan.kotyuk.constitution_ua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class ArticleActivityTest extends AppTest {

	/** Opens a section from the contents screen, as a tap on its row does. */
	static ArticleActivity openSection(int row) {
		MainActivity main = startMain();
		// Row 1 is Розділ I. Row 0 is the preamble, as MainActivityTest shows.
		tapRow((ListView) main.findViewById(R.id.listView1), row);
		return next(main, ArticleActivity.class);
	}

	static String pageText(ArticleActivity reader, int page) {
		// instantiateItem returns the page's existing fragment or makes one, so the page need not
		// be on screen.
		ArticlePageFragment fragment = (ArticlePageFragment) reader.pagerAdapter.instantiateItem(reader.pager, page);
		return fragment.pageView.getText().toString();
	}

	static int bookmarkIcon(ArticleActivity reader) {
		// Compares resource ids, since drawables cannot be compared directly.
		return shadowOf(reader.bookmarkItem.getIcon()).getCreatedFromResId();
	}

	static int storedBookmark(int articleId) {
		ArticleDatabase database = new ArticleDatabase(RuntimeEnvironment.getApplication());
		database.open();
		// Section 2 is fixed here. Row articleId - 1 holds that article's flag only while the
		// section's ids run 1, 2, 3 without gaps, as Розділ I's do.
		Cursor cursor = database.getBookmarkStatus(2);
		cursor.moveToPosition(articleId - 1);
		int flag = cursor.getInt(0);
		database.close();
		return flag;
	}

	@Test
	public void sectionOpensAtItsFirstArticleAndSwipesToTheNext() {
		ArticleActivity reader = openSection(1);
		// Page 0 is the first article. Its text is the section title and text, a newline, then the
		// article.
		assertEquals(0, reader.pager.getCurrentItem());
		assertEquals("Розділ I  Загальні засади\nЗразок статті: Україна є незалежною державою, у якій панує право.",
				pageText(reader, 0));
		// setCurrentItem fires the page change listener, which updates currentIndex and the action
		// bar list checked below.
		reader.pager.setCurrentItem(1);
		idle();
		assertTrue(pageText(reader, 1).endsWith("територія держави єдина.\nЇї кордони ніхто не може порушити."));
		assertEquals(1, ArticleActivity.currentIndex);
		assertEquals(1, reader.getSupportActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void opensAtTheArticleThatIsAskedFor() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
				.putExtra("id", 2).putExtra("id_article", 3);
		ArticleActivity reader = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		// Article 3 is the third of section 2, so its page is 3 - 1 = 2.
		assertEquals(2, reader.pager.getCurrentItem());
		assertTrue(pageText(reader, 2).contains("людина, її життя і здоров'я"));
	}

	@Test
	public void actionBarListJumpsToTheArticle() {
		ArticleActivity reader = openSection(1);
		// The list has one entry per article, three for Розділ I.
		assertEquals(3, reader.getSupportActionBar().getNavigationItemCount());
		reader.getSupportActionBar().setSelectedNavigationItem(2);
		idle();
		assertEquals(2, reader.pager.getCurrentItem());
	}

	@Test
	public void bookmarkSetsAndClearsTheFlag() {
		ArticleActivity reader = openSection(1);
		reader.pager.setCurrentItem(1);
		idle();
		// Page 1 holds article 2, whose flag starts clear, so the day icon has no _r.
		assertEquals(R.drawable.ic_bookmark_d, bookmarkIcon(reader));
		tapAction(reader, R.string.menu_bookmark);
		assertEquals(R.drawable.ic_bookmark_d_r, bookmarkIcon(reader));
		// Only article 2, the one on the current page, is flagged.
		assertEquals(1, storedBookmark(2));
		assertEquals(0, storedBookmark(1));
		tapAction(reader, R.string.menu_bookmark);
		assertEquals(R.drawable.ic_bookmark_d, bookmarkIcon(reader));
		assertEquals(0, storedBookmark(2));
	}

	@Test
	public void shareSendsTheArticleText() {
		ArticleActivity reader = openSection(1);
		reader.pager.setCurrentItem(2);
		idle();
		// The item with id 2 sends the current page's article text, without the section heading.
		shadowOf(reader).clickMenuItem(2);
		Intent send = shadowOf(reader).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Зразок статті: найвища цінність для держави - людина, її життя і здоров'я.",
				send.getStringExtra(Intent.EXTRA_TEXT));

		ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
		// Changing the clipboard between the two shares proves the text comes from the page, not
		// the clipboard.
		clipboard.setPrimaryClip(ClipData.newPlainText("copied", "other"));
		shadowOf(reader).clickMenuItem(2);
		assertEquals(send.getStringExtra(Intent.EXTRA_TEXT),
				shadowOf(reader).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void exitYesClosesTheReaderAndTheContentsNoStaysAndUpCloses() {
		ArticleActivity reader = openSection(1);
		// Item 9 opens the exit dialog. No leaves the reader running.
		shadowOf(reader).clickMenuItem(9);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(reader.isFinishing());

		shadowOf(reader).clickMenuItem(9);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(reader.isFinishing());
		// The restarted MainActivity gets the finish extra and closes itself.
		assertTrue(next(reader, MainActivity.class).isFinishing());

		ArticleActivity other = openSection(2);
		// The up button finishes the reader without asking.
		shadowOf(other).clickMenuItem(android.R.id.home);
		assertTrue(other.isFinishing());
	}
}
