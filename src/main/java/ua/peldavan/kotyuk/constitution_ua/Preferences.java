/*
 * Shows the settings screen from R.xml.preferences and copies each change into the static
 * AppSettings fields while the screen is open. The listener is registered in onCreate and
 * unregistered in onDestroy, so the shared preferences stop calling this activity once it is gone.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * Settings: the keys that MainActivity reads at start.
 */
public class Preferences extends SherlockPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(AppSettings.nightMode ? R.style.Theme_Sherlock : R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	/** A change goes into AppSettings at once, so the other screens show it on return. */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		// Every key is read as a string, including the size and the theme.
		String param = sp.getString(key, null);
		if ("list_preferences_font1".equals(key)) {
			AppSettings.fontPath = param;
		} else if ("list_preferences_font2".equals(key)) {
			// Float.valueOf throws on a null or non-numeric string, so the size list must hold
			// numbers such as "24".
			AppSettings.fontSize = Float.valueOf(param);
		} else if ("list_preferences_tema".equals(key)) {
			// parseBoolean gives true only for "true", in any case. Anything else, null included,
			// means the day theme.
			AppSettings.nightMode = Boolean.parseBoolean(param);
		}
	}

	@Override
	protected void onDestroy() {
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
}
