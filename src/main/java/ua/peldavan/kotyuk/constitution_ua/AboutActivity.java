/*
 * Shows the about layout in the theme that AppSettings.nightMode picks; setTheme runs before
 * super.onCreate so the window is built in that theme.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * About activity: the app's name and version.
 */
public class AboutActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(AppSettings.nightMode ? R.style.Theme_Sherlock : R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_about);
	}
}
