/*
 * Supplies the reader's ViewPager with one fragment per article of the open section.
 * FragmentStatePagerAdapter destroys fragments that go off screen and keeps only their saved
 * state.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class ArticlePagerAdapter extends FragmentStatePagerAdapter {
	final ArticleActivity activity;

	ArticlePagerAdapter(ArticleActivity activity, FragmentManager fragmentManager) {
		super(fragmentManager);
		this.activity = activity;
	}

	/** Page k shows the article firstId + k of the section. */
	@Override
	public final Fragment getItem(final int position) {
		// The fragment gets nothing but the page position.
		return ArticlePageFragment.newInstance(position);
	}

	/** This instance's own count, which another ArticleActivity cannot overwrite. */
	@Override
	public final int getCount() {
		return activity.articleCountCopy;
	}
}
