/*
 * Shows the help text in a TextView built in code and wrapped in a ScrollView. It uses the font
 * path and size from AppSettings, so the text matches the reader's setting.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Help activity: how to use the app.
 */
public class HelpActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(AppSettings.nightMode ? R.style.Theme_Sherlock : R.style.Theme_Sherlock_Light);
		super.onCreate(savedInstanceState);

		TextView helpView = new TextView(this);
		// These padding values are raw pixels, not dp.
		helpView.setPadding(16, 16, 16, 16);
		// COMPLEX_UNIT_SP makes fontSize a scaled size, so 18 follows the user's font scale.
		helpView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.fontSize);
		helpView.setTypeface(TypefaceLoader.loadTypeface(this, AppSettings.fontPath));
		helpView.setText(R.string.help_text);
		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(helpView);
		setContentView(scrollView);
	}
}
