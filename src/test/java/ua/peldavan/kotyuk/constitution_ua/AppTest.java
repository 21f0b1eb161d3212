/*
 * Base for Robolectric tests that drive the app screen by screen. startMain launches from the
 * manifest, next builds whatever activity the previous one asked to start, and the tap helpers
 * press list rows and action items, idling the main looper afterwards. The static settings the app
 * keeps in memory are reset before each test, because static fields keep their values from one
 * test to the next.
 */
package ua.peldavan.kotyuk.constitution_ua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app from its launcher, with the settings of a new process before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void newProcess() {
		AppSettings.fontPath = "fonts/Roboto-Regular.ttf";
		AppSettings.fontSize = 18.0f;
		AppSettings.nightMode = false;
		AppSettings.mode = 0;
		// A fresh array, so a term left by an earlier search cannot mark words red.
		SearchActivity.searchTerms = new String[] { "", "", "" };
	}

	static MainActivity startMain() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// setup drives the activity through create, start, resume and being visible.
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** Starts the activity that from started last, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// If nothing was started, intent is null and the next line throws. A different screen
		// fails the class check.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The new activity gets that same intent, so it sees the extras the caller put in.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** A tap on a list row. */
	static void tapRow(ListView list, int position) {
		// A null row view is passed. The listeners shown use only the list, the position and the
		// id.
		list.performItemClick(null, position, list.getAdapter().getItemId(position));
	}

	/** The first view that shows this text, as its text or its description. */
	static View shown(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text,
				View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION | View.FIND_VIEWS_WITH_TEXT);
		assertFalse(text, found.isEmpty());
		return found.get(0);
	}

	/** A tap on the action bar item with this title. */
	static void tapAction(Activity activity, int title) {
		shown(activity, activity.getString(title)).performClick();
		idle();
	}

	static void idle() {
		// Runs every task queued on the main looper, such as fragment transactions and posted
		// callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
