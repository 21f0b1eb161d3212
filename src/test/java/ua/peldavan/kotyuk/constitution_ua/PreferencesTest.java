/*
 * Checks that settings reach the other screens. pick opens Settings from the menu, sets one list
 * value and comes back, pausing and resuming the contents so it can react. Night mode makes the
 * contents restart in the dark theme, and a chosen size shows in the reader and survives a reset
 * of AppSettings.
 */
package ua.peldavan.kotyuk.constitution_ua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.ListPreference;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PreferencesTest extends AppTest {

	/** Opens Settings from the contents screen's menu, picks the value and goes back. */
	static void pick(ActivityController<MainActivity> main, String key, String value) {
		shadowOf(main.get()).clickMenuItem(2);
		Preferences settings = next(main.get(), Preferences.class);
		((ListPreference) settings.findPreference(key)).setValue(value);
		settings.finish();
		main.pause().resume();
		idle();
	}

	static float articleTextSize() {
		ArticleActivity reader = ArticleActivityTest.openSection(1);
		ArticlePageFragment page = (ArticlePageFragment) reader.pagerAdapter.instantiateItem(reader.pager, 0);
		// Dividing pixels by scaledDensity gives back sp, the unit the size was set in, so 24 sp
		// reads as 24.
		return page.pageView.getTextSize() / page.pageView.getResources().getDisplayMetrics().scaledDensity;
	}

	@Test
	public void nightModeBringsTheContentsBackInTheOtherTheme() {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(R.style.Theme_Sherlock_Light, main.get().getThemeResId());
		pick(main, "list_preferences_tema", "true");
		// The contents closes and starts again to take the new theme.
		assertTrue(main.get().isFinishing());
		MainActivity again = next(main.get(), MainActivity.class);
		assertEquals(R.style.Theme_Sherlock, again.getThemeResId());
		assertEquals(5, ((ListView) again.findViewById(R.id.listView1)).getCount());
	}

	@Test
	public void sizeShowsInTheArticleAndStaysAfterARestart() {
		pick(Robolectric.buildActivity(MainActivity.class).setup(), "list_preferences_font2", "24");
		assertEquals(24f, articleTextSize(), 0.01f);

		// newProcess puts AppSettings back to its defaults, so the 24 must come from the stored
		// preferences.
		newProcess();
		assertEquals(24f, articleTextSize(), 0.01f);
	}

	@Test
	public void helpAndAboutShowTheirTexts() {
		MainActivity main = startMain();
		// Item 4 opens help and item 5 opens about.
		shadowOf(main).clickMenuItem(4);
		HelpActivity help = next(main, HelpActivity.class);
		shown(help, help.getString(R.string.help_text));
		shadowOf(main).clickMenuItem(5);
		AboutActivity about = next(main, AboutActivity.class);
		shown(about, about.getString(R.string.app_version));
	}
}
