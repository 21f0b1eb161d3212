/*
 * Checks the bookmark screen that opens from the reader's menu. It covers the rows, deleting
 * ticked rows, the error when none is ticked, select-all, and opening an article from a row. Each
 * delete finishes the screen and starts it again, so delete returns the new instance.
 */
package ua.peldavan.kotyuk.constitution_ua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BookmarkActivityTest extends AppTest {

	/** Bookmarks the first and the third article of Розділ I, then opens Bookmarks from the reader's menu. */
	static BookmarkActivity bookmarkTwo(ArticleActivity reader) {
		// The reader starts on page 0, so this first tap flags article 1.
		tapAction(reader, R.string.menu_bookmark);
		reader.pager.setCurrentItem(2);
		idle();
		tapAction(reader, R.string.menu_bookmark);
		// Item 5 opens the bookmark screen.
		shadowOf(reader).clickMenuItem(5);
		return next(reader, BookmarkActivity.class);
	}

	static BookmarkActivity delete(BookmarkActivity bookmarks) {
		bookmarks.findViewById(R.id.buttonDelete).performClick();
		assertTrue(bookmarks.isFinishing());
		return next(bookmarks, BookmarkActivity.class);
	}

	@Test
	public void listsTheBookmarksAndDeletesTheTickedOnes() {
		ArticleActivity reader = ArticleActivityTest.openSection(1);
		BookmarkActivity bookmarks = bookmarkTwo(reader);
		assertEquals(2, bookmarks.bookmarkList.getCount());
		// A row shows the section title, a space and a newline, then the article number.
		assertEquals("Розділ I  Загальні засади \nСтаття 1.",
				((TextView) bookmarks.bookmarkList.getChildAt(0).findViewById(R.id.textView_bkm)).getText().toString());

		bookmarks.bookmarkList.getChildAt(0).findViewById(R.id.checkBox_bkm).performClick();
		bookmarks = delete(bookmarks);
		assertEquals(1, bookmarks.bookmarkList.getCount());
		// Article 1's row was ticked and deleted, so only article 3 is left.
		assertEquals(3, bookmarks.articleIds[0]);
		reader.pager.setCurrentItem(0);
		idle();
		// Selecting page 0 again makes the reader's icon show the cleared flag.
		assertEquals(R.drawable.ic_bookmark_d, ArticleActivityTest.bookmarkIcon(reader));

		bookmarks.findViewById(R.id.buttonDelete).performClick();
		// Nothing is ticked on the new instance, so delete only shows the error toast.
		assertEquals(bookmarks.getString(R.string.bookmark_error), ShadowToast.getTextOfLatestToast());

		CheckBox all = (CheckBox) bookmarks.findViewById(R.id.checkBoxBookmarks);
		all.performClick();
		idle();
		// The row box reads checked once the adapter has redrawn the rows.
		assertTrue(((CheckBox) bookmarks.bookmarkList.getChildAt(0).findViewById(R.id.checkBox_bkm)).isChecked());
		assertEquals(0, delete(bookmarks).bookmarkList.getCount());
	}

	@Test
	public void rowOpensItsArticle() {
		BookmarkActivity bookmarks = bookmarkTwo(ArticleActivityTest.openSection(1));
		tapRow(bookmarks.bookmarkList, 1);
		ArticleActivity reader = next(bookmarks, ArticleActivity.class);
		// Row 1 is article 3 of Розділ I, which sits on page 2.
		assertEquals(2, reader.pager.getCurrentItem());
		assertTrue(ArticleActivityTest.pageText(reader, 2).startsWith("Розділ I  Загальні засади\n"));
	}
}
