/*
 * Checks the contents screen: the rows built from the database, a tap opening a section, the rate
 * item, the exit dialog and the double back press.
 */
package ua.peldavan.kotyuk.constitution_ua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void contentsListsTheSectionsOfTheScriptWithTheirArticleRanges() {
		ListView list = (ListView) startMain().findViewById(R.id.listView1);
		assertEquals(5, list.getAdapter().getCount());
		View heading = list.getAdapter().getView(0, null, list);
		assertEquals("Преамбула", text(heading, R.id.text_section_m));
		// The preamble row shows a bare newline as its range. Row 4 shows "(---)" instead.
		assertEquals("\n", text(heading, R.id.text_articles_m));
		View range = list.getAdapter().getView(1, null, list);
		assertEquals("Розділ I", text(range, R.id.text_title_m));
		assertEquals("Загальні засади", text(range, R.id.text_section_m));
		// A section with articles 1 to 3 prints "( ст. 1 - 3 )". When both ends are equal, one
		// number prints, as with 160 below.
		assertEquals("( ст. 1 - 3 )", text(range, R.id.text_articles_m));
		assertEquals("( ст. 160 )", text(list.getAdapter().getView(3, null, list), R.id.text_articles_m));
		assertEquals("(---)", text(list.getAdapter().getView(4, null, list), R.id.text_articles_m));
	}

	@Test
	public void tapOnRowOpensItsSection() {
		MainActivity main = startMain();
		tapRow((ListView) main.findViewById(R.id.listView1), 2);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
		// Row 2 opens section id 3, so row positions and section ids differ by one.
		assertEquals(3, intent.getIntExtra("id", -1));
	}

	@Test
	public void rateOpensTheMarket() {
		MainActivity main = startMain();
		// Item 6 starts a view intent with a market: URI.
		shadowOf(main).clickMenuItem(6);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market", intent.getData().getScheme());
	}

	@Test
	public void exitAsksAndYesCloses() {
		MainActivity main = startMain();
		shadowOf(main).clickMenuItem(7);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(main.isFinishing());
		shadowOf(main).clickMenuItem(7);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void secondBackExits() {
		MainActivity main = startMain();
		main.onBackPressed();
		// The first back press only warns. The second one closes the screen.
		assertEquals("Натисніть іще раз щоб вийти", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
