/*
 * Checks how opening the database treats a file already on disk. A version 7 file is upgraded with
 * its bookmarks kept, and a script that fails makes the open throw. Each test writes the file
 * directly with SQLiteDatabase before the app touches it.
 */
package ua.peldavan.kotyuk.constitution_ua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseHelperTest extends AppTest {

	@Test
	public void upgradeFromVersion7KeepsTheBookmarks() {
		Context context = RuntimeEnvironment.getApplication();
		// The databases folder may not exist yet in a fresh test app.
		context.getDatabasePath("mydb.db").getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("mydb.db"), null);
		old.execSQL("CREATE TABLE section (_id INTEGER PRIMARY KEY, s_title_ua TEXT, s_text_ua TEXT)");
		old.execSQL("CREATE TABLE article (_id INTEGER PRIMARY KEY, id2 INTEGER, id_section INTEGER, a_text_ua TEXT, bookmark INTEGER)");
		old.execSQL("INSERT INTO section VALUES (2, 'old', 'old')");
		// Articles 3 and 160 are flagged and article 1 is not, and exactly those two should come
		// back after the upgrade.
		old.execSQL("INSERT INTO article VALUES (1, 1, 2, 'old', 0), (3, 3, 2, 'old', 1), (160, 160, 2, 'old', 1)");
		old.setVersion(7);
		old.close();

		ListView contents = (ListView) startMain().findViewById(R.id.listView1);
		// Five rows show that the new content replaced the old single section.
		assertEquals(5, contents.getAdapter().getCount());
		ArticleDatabase database = new ArticleDatabase(context);
		database.open();
		Cursor bookmarked = database.getBookmarkCursor();
		assertEquals(2, bookmarked.getCount());
		bookmarked.moveToFirst();
		assertEquals(3, bookmarked.getInt(0));
		// Column 3 is s_text_ua and now holds the new text, so only the flags were carried over
		// from the old file.
		assertEquals("Загальні засади", bookmarked.getString(3));
		bookmarked.moveToNext();
		assertEquals(160, bookmarked.getInt(0));
		bookmarked.close();
		database.close();
	}

	@Test
	public void aFailingScriptMakesTheOpenFail() {
		Context context = RuntimeEnvironment.getApplication();
		context.getDatabasePath("mydb.db").getParentFile().mkdirs();
		SQLiteDatabase left = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("mydb.db"), null);
		// A leftover section table with version 0 makes the open fail.
		left.execSQL("CREATE TABLE section (_id INTEGER PRIMARY KEY)");
		left.close();
		assertThrows(RuntimeException.class, () -> new ArticleDatabase(context).open());

		left = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("mydb.db"), null);
		// With no tables left and version 7, opening fails on the upgrade path too.
		left.execSQL("DROP TABLE section");
		left.setVersion(7);
		left.close();
		assertThrows(RuntimeException.class, () -> new ArticleDatabase(context).open());
	}
}
