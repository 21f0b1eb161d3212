/*
 * Opens the reader at a tapped bookmark by looking up the article's section and starting
 * ArticleActivity with both ids.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

final class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
	final BookmarkActivity activity;

	BookmarkItemClickListener(BookmarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView av, final View view, final int position, final long id) {
		// articleIds follows the list rows one to one, so the row position maps straight to an
		// article id.
		int articleId = activity.articleIds[position];
		// The section id stays 1 when the article has no section row, as in SearchResultClickListener.
		int sectionId = 1;
		Cursor sectionCursor = activity.dbHelper.getArticleSection(articleId);
		if (sectionCursor.moveToFirst()) {
			sectionId = sectionCursor.getInt(sectionCursor.getColumnIndex("id_section"));
		}
		// Nothing else manages this cursor, so it is closed here.
		sectionCursor.close();

		Intent intent = new Intent(av.getContext(), ArticleActivity.class);
		// The reader takes "id" as the section and "id_article" as the article.
		// ArticleActivityTest starts it with id 2 and id_article 3 and lands on page 2.
		intent.putExtra("id_article", articleId);
		intent.putExtra("id", sectionId);
		activity.startActivity(intent);
	}
}
