/*
 * Keeps the reader in step when the pager settles on a new page. It stores the index in the static
 * currentIndex and in this activity's own copy, swaps the bookmark icon, and moves the action bar
 * list to the same entry.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.support.v4.view.ViewPager;

final class ArticlePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final ArticleActivity activity;

	ArticlePageChangeListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(final int position) {
		// The static index is shared by all readers, while the copy belongs to this activity
		// alone.
		ArticleActivity.currentIndex = position;
		activity.currentIndexCopy = position;
		// The bookmark icon shows the flag of the article on the new page.
		if (activity.bookmarkItem != null) {
			// bookmarks is indexed by page, so position must be below its length.
			if (ArticleActivity.bookmarks[position] == 1) {
				activity.bookmarkItem.setIcon(activity.nightTheme ? R.drawable.ic_bookmark_l_r : R.drawable.ic_bookmark_d_r);
			} else {
				activity.bookmarkItem.setIcon(activity.nightTheme ? R.drawable.ic_bookmark_l : R.drawable.ic_bookmark_d);
			}
		}
		// The action bar list follows with the page's "Ст.N".
		activity.getSupportActionBar().setSelectedNavigationItem(position);
	}
}
