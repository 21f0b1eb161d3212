/*
 * Start screen listing the sections of the document from ArticleDatabase, with search, settings,
 * bookmarks, help, about, rating and exit in the action bar. onCreate first loads stored
 * preferences for font, font size and night mode into AppSettings, then applies the theme and
 * builds the list. A tap on a section goes through ArticleClickListener. Back must be pressed
 * twice within two seconds to leave. onResume restarts the activity when the night-mode setting
 * changed since it was created.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Main activity.
 */
public class MainActivity extends SherlockActivity {
	
	ListView articleList;
	
	ArticleDatabase dbHelper;
	
	Cursor cursor;
	
	SectionCursorAdapter scAdapter;
	
	final String logTag = "myLogs";
	
	SharedPreferences sp;
	private String param;
	
	/** Ad - view.*/
    AdView adView = null;
    
    /** Ad - request.*/
    private AdRequest adRequest;
	
	final int startValue = 1;
	
    final int endValue = 2;
    
    boolean nightThemeApplied = false;
	
    // Exit on double "back" key.
    private long mBackPressed;
    @Override
    public void onBackPressed() {
        // Exits only if the previous press was under 2000 ms ago, e.g. presses at 10,000 and
        // 11,500 ms exit, while 10,000 and 12,500 ms only show the toast again.
        if (mBackPressed + 2000 > System.currentTimeMillis()) {
        	if (adView != null) {
    			adView.removeAllViews();
    			// Destroy the AdView.
    			adView.destroy();
            }
            super.onBackPressed();
        }
        else { 
        	Toast.makeText(getBaseContext(), "Натисніть іще раз щоб вийти", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, so each press starts a new two-second window.
        mBackPressed = System.currentTimeMillis();
    }
    
    /** Exit dialog button listener.*/
	DialogInterface.OnClickListener exitListener = new ExitDialogListener(this);
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent i = getIntent();
	    // finish only schedules the end; onCreate still runs to the end, so the layout and
	    // database are set up anyway.
	    if(i.getBooleanExtra("finish", false)) {
	    	if (adView != null) {
    			adView.removeAllViews();
    			// Destroy the AdView.
    			adView.destroy();
            }
	        finish();
	    }
	    
	    sp = PreferenceManager.getDefaultSharedPreferences(this);
	    param = sp.getString("list_preferences_language", null);
	    if(param == null){
	    	getResources().getConfiguration().locale.toString();
	    	// ResetLanguage runs whether or not a language preference is stored.
	    	AppSettings.ResetLanguage();
	    }else{
	    	AppSettings.ResetLanguage();
	    }
	    param = sp.getString("list_preferences_font1", null);
	    if(param != null){
	    	AppSettings.fontPath = param;
	    }
	    param = sp.getString("list_preferences_font2", null);
	    if(param != null){
	    	// Float.valueOf throws NumberFormatException for a non-numeric stored size.
	    	AppSettings.fontSize = Float.valueOf(param);
	    }
	    //Night mode.
	    param = sp.getString("list_preferences_tema", null);
	    if(param != null){
	    	// Boolean.parseBoolean gives true only for "true" in any case; any other stored text
	    	// sets day mode.
	    	AppSettings.nightMode = Boolean.parseBoolean(param);
	    }
	    // Compared with AppSettings.nightMode in onResume to spot a theme change made in
	    // Preferences.
	    nightThemeApplied = AppSettings.nightMode;
		
		// Must happen before super.onCreate and setContentView to take effect.
		if(AppSettings.nightMode){
			this.setTheme(R.style.Theme_Sherlock);
		}else{
			this.setTheme(R.style.Theme_Sherlock_Light);
		}
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main);
		
		// Create an ad.
		adView = (AdView) this.findViewById(R.id.adView);

		// Create an ad request.
		adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	    
	    articleList = (ListView) findViewById(R.id.listView1);
	    dbHelper = new ArticleDatabase(this);
		
	    // открываем подключение
	    dbHelper.open();
		
		// Managed by the activity and also closed in onDestroy.
		cursor = dbHelper.getSectionCursor();
		startManagingCursor(cursor);
		
		// Column names depend on AppSettings; min_art and max_art both bind to the same view,
		// leaving SectionCursorAdapter to combine them.
		String[] from = { AppSettings.getSectionTextColumn(),  AppSettings.getSectionTitleColumn(), "min_art", "max_art"};
		int[] to = new int[] { R.id.text_section_m, R.id.text_title_m, R.id.text_articles_m, R.id.text_articles_m};
		
		// If the adapter cannot be built the list stays empty, but the click listener below is
		// still attached.
		try{
			scAdapter = new SectionCursorAdapter(this, cursor, from, to);
		    articleList = (ListView) findViewById(R.id.listView1);
		    articleList.setAdapter(scAdapter);
	    }catch(RuntimeException e){
	    }
	    
		ArticleClickListener articleListListener = new ArticleClickListener(this);
		articleList.setOnItemClickListener(articleListListener);
	    
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		Dialog dialog = null;
		
		// Id 1 is shown from the Exit item; both buttons go to exitListener.
		if (id == 1) {
			// Exit dialog.
		    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		    
		    dialogBuilder.setTitle(R.string.dialog_title);
		    dialogBuilder.setMessage(R.string.dialog_messages);
		    dialogBuilder.setIcon(R.drawable.ic_exit_d);
		    dialogBuilder.setPositiveButton(R.string.dialog_yes, exitListener);
		    dialogBuilder.setNegativeButton(R.string.dialog_no, exitListener);
		    dialog = dialogBuilder.create();
			
		} else if (id == 2) { // About.
			// About dialog.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle(R.string.menu_about);
			dialogBuilder.setIcon(R.drawable.ic_about_d);
			dialogBuilder.setView(getLayoutInflater().inflate(R.layout.my_about, null));
			dialog = dialogBuilder.create();
		} else {
			dialog = super.onCreateDialog(id);
		}

		return dialog;
		
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		boolean nightTheme = AppSettings.nightMode;
		// Create menu items
		menu.add(0, 1, 1, R.string.menu_search).setIcon(nightTheme ? R.drawable.ic_search_l : R.drawable.ic_search_d).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Ids 2 to 7 sit in the submenu and map to the cases of onOptionsItemSelected; the submenu
		// itself has id 0.
		SubMenu subMenu = menu.addSubMenu(0, 0, 2, R.string.menu_menu).setIcon(nightTheme ? R.drawable.ic_menu_l : R.drawable.ic_menu_d);
		subMenu.add(0, 2, 3, R.string.menu_settings).setIcon(nightTheme ? R.drawable.ic_settings_l : R.drawable.ic_settings_d).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM | 
				MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		subMenu.add(0, 3, 4, R.string.menu_bookmarks).setIcon(nightTheme ? R.drawable.ic_bookmark_l : R.drawable.ic_bookmark_d).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		subMenu.add(0, 4, 5, R.string.menu_help).setIcon(nightTheme ? R.drawable.ic_help_l : R.drawable.ic_help_d).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		subMenu.add(0, 5, 6, R.string.menu_about).setIcon(nightTheme ? R.drawable.ic_about_l : R.drawable.ic_about_d).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		subMenu.add(0, 6, 7, R.string.menu_rating).setIcon(nightTheme ? R.drawable.ic_rating_l : R.drawable.ic_rating_d).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		subMenu.add(0, 7, 8, R.string.menu_exit).setIcon(nightTheme ? R.drawable.ic_exit_l : R.drawable.ic_exit_d).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
	
		// Keeps the submenu button always visible in the action bar beside search.
		MenuItem subMenuItem = subMenu.getItem();
		subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			
		return true;
	}

	/**
	 * Called when an activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.removeAllViews();
			// Destroy the AdView.
			adView.destroy();
        }
		super.onDestroy();
		if(dbHelper != null){
			dbHelper.close();
		}
		if(cursor != null){
			cursor.close();
		}
	} 

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids here differ from ArticleActivity's, which also has bookmark and share items.
		switch (item.getItemId()) {
		case 1: // Search.
			Intent searchIntent = new Intent(this, SearchActivity.class);
			startActivity(searchIntent);
			return true;
		case 2: // Preferences.
			Intent preferencesIntent = new Intent(this, Preferences.class);
			startActivity(preferencesIntent);
			return true;
		case 3: // Bookmarks.
			Intent bookmarkIntent = new Intent(this, BookmarkActivity.class);
			startActivity(bookmarkIntent);
			return true;
		case 4: // Help.
			Intent helpIntent = new Intent(this, HelpActivity.class);
			startActivity(helpIntent);
			return true;
		case 5: // About.
			Intent aboutIntent = new Intent(this, AboutActivity.class);
			startActivity(aboutIntent);
			return true;
		case 6: // Rating.
			
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.example.constitution_ua"));
			startActivity(intent);
			return true;
			
    	case 7: // Exit.
    		showDialog(1);
			return true;
    	// The submenu item (id 0) and any other id are not handled here and return false.
    	default:
				return false;
		}
	}
	
	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		// Change theme.
		if(nightThemeApplied != AppSettings.nightMode){
			nightThemeApplied = AppSettings.nightMode;
			finish();
    		Intent intent = getIntent();
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    		overridePendingTransition(0, 0);
    		startActivity(intent);
		}
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
