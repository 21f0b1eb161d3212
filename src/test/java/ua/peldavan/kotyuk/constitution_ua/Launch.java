/*
 * Starts the app's launcher activity and prints its title and each row's three texts from the
 * contents list, separated by bars.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as the launcher does, through the manifest's launcher intent, and
 * prints the rows of the contents screen. Not a test: run it with mvn test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class name comes from the manifest, so renaming the launcher needs no change here.
		// asSubclass throws if that class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println(activity.getTitle());
		ListView list = activity.findViewById(R.id.listView1);
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			// getView with no view to recycle builds every row, including rows off screen.
			View row = rows.getView(i, null, list);
			System.out.println(text(row, R.id.text_title_m) + " | " + text(row, R.id.text_section_m) + " | " + text(row, R.id.text_articles_m));
		}
	}

	private static String text(View row, int id) {
		// trim drops the line breaks some rows carry, such as the preamble's "\n".
		return ((TextView) row.findViewById(id)).getText().toString().trim();
	}
}
