/*
 * Wraps one SQLite database, opened through DatabaseHelper, and answers the app's questions about
 * sections, articles, bookmarks and search with raw cursors. open must run before any query, since
 * database stays null until then, and close releases the helper. Every returned cursor belongs to
 * the caller. BookmarkItemClickListener closes its own, and SearchActivity hands its cursor to the
 * activity with startManagingCursor.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The sections and articles of the database that DatabaseHelper creates.
 */
public final class ArticleDatabase {

	private final Context context;

	private DatabaseHelper helper;

	private SQLiteDatabase database;

	public ArticleDatabase(Context context) {
		this.context = context;
	}

	public void open() {
		// The helper gets this wrapper as well as the context. getWritableDatabase creates or
		// upgrades the file on first open and throws if that fails, as DatabaseHelperTest expects.
		helper = new DatabaseHelper(this, context);
		database = helper.getWritableDatabase();
	}

	public void close() {
		if (helper != null) {
			helper.close();
		}
	}

	/** The contents: each section with the range of its article ids. */
	public Cursor getSectionCursor() {
		// LEFT JOIN keeps sections without articles, whose min_art and max_art come back NULL. A
		// section holding articles 1 to 3 gives min_art 1 and max_art 3.
		return database.rawQuery("SELECT section._id, s_title_ua, s_text_ua, MIN(article._id) AS min_art,"
				+ " MAX(article._id) AS max_art FROM section LEFT JOIN article ON article.id_section = section._id"
				+ " GROUP BY section._id ORDER BY section._id", null);
	}

	public Cursor getArticleInfo(int sectionId) {
		// With no GROUP BY the aggregate always returns exactly one row. A section with no
		// articles gives count_article 0 and NULL minima.
		return database.rawQuery("SELECT MIN(_id) AS min_id, MIN(id2) AS min_id2, COUNT(_id) AS count_article"
				+ " FROM article WHERE id_section = ?", new String[] { String.valueOf(sectionId) });
	}

	public Cursor getBookmarkStatus(int sectionId) {
		// Ordering by _id makes row k hold the flag of the section's k-th article, so it lines up
		// with pager page k.
		return database.rawQuery("SELECT bookmark FROM article WHERE id_section = ? ORDER BY _id",
				new String[] { String.valueOf(sectionId) });
	}

	public void setBookmark(int articleId, int bookmark) {
		// The flag is an integer. getBookmarkCursor treats only 1 as bookmarked.
		database.execSQL("UPDATE article SET bookmark = ? WHERE _id = ?", new Object[] { bookmark, articleId });
	}

	public void executeSql(String sql) {
		database.execSQL(sql);
	}

	public Cursor getArticleSection(int articleId) {
		return database.rawQuery("SELECT id_section FROM article WHERE _id = ?",
				new String[] { String.valueOf(articleId) });
	}

	public Cursor getArticleCursor(int articleId) {
		return database.rawQuery("SELECT a_text_ua FROM article WHERE _id = ?",
				new String[] { String.valueOf(articleId) });
	}

	/** The article's text with the title and text of its section. */
	public Cursor getArticle(int articleId) {
		return database.rawQuery("SELECT s_title_ua, s_text_ua, a_text_ua FROM article"
				+ " JOIN section ON section._id = article.id_section WHERE article._id = ?",
				new String[] { String.valueOf(articleId) });
	}

	public Cursor getBookmarkCursor() {
		return database.rawQuery("SELECT article._id, id2, s_title_ua, s_text_ua FROM article"
				+ " JOIN section ON section._id = article.id_section WHERE bookmark = 1 ORDER BY article._id", null);
	}

	/** The articles whose text holds any of the three terms. */
	public Cursor getSearchCursor(String term1, String term2, String term3) {
		// Each term is wrapped in % so LIKE matches it anywhere in the text. An article that
		// matches several terms still appears once, and results are in article order.
		return database.rawQuery("SELECT article._id, s_title_ua, s_text_ua FROM article"
				+ " JOIN section ON section._id = article.id_section"
				+ " WHERE a_text_ua LIKE ? OR a_text_ua LIKE ? OR a_text_ua LIKE ? ORDER BY article._id",
				new String[] { "%" + term1 + "%", "%" + term2 + "%", "%" + term3 + "%" });
	}
}
