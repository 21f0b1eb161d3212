/*
 * Shows the articles of one section in a swipeable pager, with a drop-down list in the action bar
 * to jump between them. onCreate reads the section's first id, article count and per-article
 * bookmark flags from ArticleDatabase, then wires the pager, page-change listener and navigation
 * list. firstId, articleCount, currentIndex and bookmarks are static, so BookmarkActivity reads
 * and clears them directly. The *Copy fields keep this instance's values so onResume can restore
 * the statics if another instance overwrote them. A night-mode change seen in onResume restarts
 * the activity on the same article.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Article activity.
 */
public class ArticleActivity extends SherlockFragmentActivity implements ActionBar.OnNavigationListener {

	/**
	 * Opened in onCreate and closed in onDestroy; a null helper makes onOptionsItemSelected ignore
	 * every item.
	 */
	ArticleDatabase dbHelper;
	
	/**
	 * Holds the bookmark-status cursor after onCreate, then the article cursor once Share is used;
	 * whichever is held last is closed in onDestroy.
	 */
	Cursor cursor;
	
	/**
	 * Static so BookmarkActivity can turn an article id into an index here as id - firstId.
	 */
	static int firstId = 1; // First id article
	
	static int secondId = 1; // Second id article.
	
	static int articleCount = 0; // Article count.
	
	static int currentIndex = 0; // Current index article.
	
	/**
	 * This instance's firstId; onResume compares it with the static one to tell whether another
	 * instance replaced the shared values.
	 */
	protected int firstIdCopy = 1;
	
	/**
	 * One 0/1 flag per article of the section, indexed by article id - firstId; BookmarkActivity
	 * sets entries to 0 when it removes bookmarks.
	 */
	static int[] bookmarks;

	/**
	 * Per-instance copy of bookmarks, written alongside it and used by onResume to rebuild the
	 * static array.
	 */
	protected int[] bookmarkCopy;
	
	protected int articleCountCopy = 0;
	
	protected int currentIndexCopy = 0;
	
	MenuItem bookmarkItem = null;
	
	/** Page fragments.*/
    ViewPager pager;
    
    /** Pager adapter*/
    PagerAdapter pagerAdapter;
    
    /** Section id from the intent.*/
    int sectionId = 1;
    
    /**Id article for start. */
    int startArticleId = -1;
    
    /** Night mode at creation.*/
    boolean nightThemeApplied = false;
    
    /** The first navigation callback is ignored.*/
    boolean navigated = false;
    
    final int startValue = 1;
	
    final int endValue = 2;

	/** Current night theme.*/
	boolean nightTheme = AppSettings.nightMode;
    
	/** Exit dialog button listener.*/
	DialogInterface.OnClickListener dialogListener = new ArticleDialogListener(this);
	
	/** Ad - view.*/
    AdView adView = null;
    
    /** Ad - request.*/
    private AdRequest adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reset before anything reads it, since onCreateOptionsMenu indexes bookmarks with
		// currentIndex.
		currentIndex = 0;
		currentIndexCopy = 0;
		// Remembers the theme used at creation; onResume restarts the activity when
		// AppSettings.nightMode no longer matches.
		nightThemeApplied = AppSettings.nightMode;
		if(AppSettings.nightMode){
			this.setTheme(R.style.Theme_Sherlock);
		}else{
			this.setTheme(R.style.Theme_Sherlock_Light);
		}
		// The theme must be set before super.onCreate and setContentView so the views are built
		// with it.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.my_article);
		
		// Create an ad.
		adView = (AdView) this.findViewById(R.id.adView);

		// Create an ad request.
		adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

	    Intent intent = getIntent();
	    sectionId = intent.getIntExtra("id", 1);
	    // -1 means no start article was requested, so the pager stays on page 0.
	    startArticleId = intent.getIntExtra("id_article", -1);
	    
	    dbHelper = new ArticleDatabase(this);
		dbHelper.open();
		String min_id = "";
		String min_id2 = "";
		String count_art = "";
		// Expects one row with min_id, min_id2 and count_article; if a value fails to parse, the
		// fields not yet set keep their earlier values, which for the statics may come from a
		// previous instance.
		cursor = dbHelper.getArticleInfo(sectionId);
		if(cursor.moveToFirst()){
			try{
				min_id = cursor.getString(cursor.getColumnIndex("min_id"));
				min_id2 = cursor.getString(cursor.getColumnIndex("min_id2"));
				firstId = Integer.parseInt(min_id);
				secondId = Integer.parseInt(min_id2);
				firstIdCopy = firstId;
				count_art = cursor.getString(cursor.getColumnIndex("count_article")); 
				articleCount = Integer.parseInt(count_art);
				articleCountCopy = articleCount;
			}catch(NumberFormatException e){
				count_art = "ERROR=" +e.toString();
			}
		}
		// Both arrays are sized from count_article, so getBookmarkStatus must return no more rows
		// than that or the loop below writes past the end.
		bookmarks = new int[articleCount];
		bookmarkCopy = new int[articleCount];
		int count = 0;
		// The info cursor is closed before the field is reused; the bookmark cursor stays open
		// until Share replaces it or onDestroy closes it.
		cursor.close();
		cursor = dbHelper.getBookmarkStatus(sectionId);
		if (cursor.moveToFirst()) {
			do {
				bookmarks[count] = cursor.getInt(cursor.getColumnIndex("bookmark"));
				bookmarkCopy[count] = bookmarks[count];
				count++;
			} while (cursor.moveToNext());
		}
		
		// Locate the ViewPager.
        pager = (ViewPager) findViewById(R.id.pager);
        // Set the pagerAdapter onto the view pager
        pagerAdapter = new ArticlePagerAdapter(this, getSupportFragmentManager());
        
        pager.setAdapter(pagerAdapter);
        
    	// Go to selected page.            	
    	if(startArticleId != -1){
    		// Pages are indexed from the section's first id, e.g. firstId 20 and id_article 23
    		// give page 3.
    		currentIndex = startArticleId - firstId;
    		currentIndexCopy = currentIndex;
        	pager.setCurrentItem(currentIndex);
        	// Cleared so the start article is applied only once.
        	startArticleId = -1;
    	}
        
	ArticlePageChangeListener mPageChangeListener = new ArticlePageChangeListener(this);
		
		pager.setOnPageChangeListener(mPageChangeListener);
		
		// One label per article for the action-bar drop-down; position i in this list is pager
		// page i.
		final String[] articleLabels = new String[articleCountCopy];
		int articleNumber = firstIdCopy;
			for(int i=0; i<articleCountCopy; i++){
				// Labels count from secondId, not firstId, e.g. secondId 5 and i = 2 give "Ст.7";
				// only when firstIdCopy is below 162, otherwise each label is "---".
				articleNumber = secondId + i;
				if(firstIdCopy < 162){
					articleLabels[i] = "Ст."+articleNumber;
				}else{
					articleLabels[i] = "---";
				}
			}
		
		ArrayAdapter<String> list = new ArrayAdapter<String>(this, R.layout.sherlock_spinner_item, articleLabels);
		list.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		// From here on, picking a label calls onNavigationItemSelected with its position.
		getSupportActionBar().setListNavigationCallbacks(list, this);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		Dialog dialog = null;
		
		// Id 1 is shown from the Exit menu item and uses dialogListener for both buttons; id 2
		// inflates the about layout.
		if (id == 1) {
			// Exit dialog.
		    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		    
		    dialogBuilder.setTitle(R.string.dialog_title);
		    dialogBuilder.setMessage(R.string.dialog_messages);
		    dialogBuilder.setIcon(R.drawable.ic_exit_d);
		    dialogBuilder.setPositiveButton(R.string.dialog_yes, dialogListener);
		    dialogBuilder.setNegativeButton(R.string.dialog_no, dialogListener);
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
	
    /**
     * Handler for navigation item selected event.
     *
     * Moves the pager to the selected article; the first call is skipped.
     */
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
    	// Skipping the first call keeps the initial selection reported after
    	// setListNavigationCallbacks from moving the pager off the start article chosen in
    	// onCreate.
    	if(navigated){
    		pager.setCurrentItem(itemPosition);
    	}else{
    		navigated = true;
    	}
        return true;
    }
    
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Create menu items
		bookmarkItem = menu.add(0, 1, 1, R.string.menu_bookmark);
		
		// The bookmark icon reflects the flag of the current article; onResume and the Bookmark
		// action keep it in step afterwards.
		if(bookmarks[currentIndex] == 1){
			bookmarkItem.setIcon(nightTheme ? R.drawable.ic_bookmark_l_r : R.drawable.ic_bookmark_d_r).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		}else{
			bookmarkItem.setIcon(nightTheme ? R.drawable.ic_bookmark_l : R.drawable.ic_bookmark_d).setShowAsAction(
					MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		menu.add(0, 2, 2, R.string.menu_share).setIcon(nightTheme ? R.drawable.ic_share_l : R.drawable.ic_share_d).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(0, 3, 3, R.string.menu_search).setIcon(nightTheme ? R.drawable.ic_search_l : R.drawable.ic_search_d).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		SubMenu subMenu = menu.addSubMenu(0, 0, 4, R.string.menu_menu).setIcon(nightTheme ? R.drawable.ic_menu_l : R.drawable.ic_menu_d);
		subMenu.add(0, 4, 5, R.string.menu_settings).setIcon(nightTheme ? R.drawable.ic_settings_l : R.drawable.ic_settings_d).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_IF_ROOM | 
				MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		subMenu.add(0, 5, 6, R.string.menu_bookmarks).setIcon(nightTheme ? R.drawable.ic_bookmark_l : R.drawable.ic_bookmark_d).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		subMenu.add(0, 6, 7, R.string.menu_help).setIcon(nightTheme ? R.drawable.ic_help_l : R.drawable.ic_help_d).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		subMenu.add(0, 7, 8, R.string.menu_about).setIcon(nightTheme ? R.drawable.ic_about_l : R.drawable.ic_about_d).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		subMenu.add(0, 8, 9, R.string.menu_rating).setIcon(nightTheme ? R.drawable.ic_rating_l : R.drawable.ic_rating_d).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		subMenu.add(0, 9, 10, R.string.menu_exit).setIcon(nightTheme ? R.drawable.ic_exit_l : R.drawable.ic_exit_d).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		// The overflow submenu itself is always shown in the action bar, next to the bookmark,
		// share and search items.
		MenuItem subMenuItem = subMenu.getItem();
		subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	/**
	 * Called when an activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		// The ad is destroyed before super.onDestroy; the database and cursor are closed after it.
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
	
	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(dbHelper == null){
    		return false;
    	}
		switch (item.getItemId()) {
		case 0: // Submenu.
			break;
		case 1: // Bookmark.
			int m = pager.getCurrentItem(); //получить номер открытой страницы
			// Article id of the page shown, e.g. firstId 20 and pager page 3 give 23; the toggled
			// flag is the one at currentIndex.
			int pos = firstId + m;
			if(bookmarks[currentIndex] == 1){
				bookmarks[currentIndex] = 0;
				bookmarkCopy[currentIndex] = 0;
				item.setIcon(nightTheme ? R.drawable.ic_bookmark_l : R.drawable.ic_bookmark_d);
				// Bumping mode in both branches makes it differ from BookmarkActivity's list
				// length, so that activity rebuilds its list on its next onResume.
				AppSettings.mode++;
			}else{
				bookmarks[currentIndex] = 1;
				bookmarkCopy[currentIndex] = 1;
				item.setIcon(nightTheme ? R.drawable.ic_bookmark_l_r : R.drawable.ic_bookmark_d_r);
				AppSettings.mode++;
			}
			// Persists the new 0/1 value for this article id.
			dbHelper.setBookmark(pos, bookmarks[currentIndex]);
			
			break;
		case 2: // Share.
			// Closes the bookmark cursor before the field points to the article cursor.
			cursor.close();
			cursor = dbHelper.getArticleCursor(currentIndex + firstId);
			String text = ""; 
			if(cursor != null && cursor.moveToFirst()){
				try{
					// The text column comes from AppSettings; with no row the shared text is
					// empty.
					text = cursor.getString(cursor.getColumnIndex(AppSettings.getArticleTextColumn()));
				}catch(NumberFormatException e){
					text = "";
				}
			}
			
			// The article text is shared whether or not the clipboard holds a clip.
			String str = text;
			// ClipboardManager.hasPrimaryClip exists only from API 11, hence the SDK check and the
			// NewApi suppression.
			int sdk = Build.VERSION.SDK_INT;
			if (sdk < Build.VERSION_CODES.HONEYCOMB){
				str = text;
			} else {
				ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
				if(!clipboard.hasPrimaryClip()){
					str = text;
				}
			}
			
			// Plain-text share chooser target: the app name as subject and the article text as
			// body.
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			sendIntent.putExtra(Intent.EXTRA_TEXT, str);
			startActivity(sendIntent);
			
			return true;
		case 3: // Search.
			Intent searchIntent = new Intent(this, SearchActivity.class);
			startActivity(searchIntent);
			return true;
		case 4: // Preferences.
			Intent preferencesIntent = new Intent(this, Preferences.class);
			startActivity(preferencesIntent);
			return true;
		case 5: // Bookmarks.
			Intent bookmarkIntent = new Intent(this, BookmarkActivity.class);
			startActivity(bookmarkIntent);
			return true;
		case 6: // Help.
			Intent helpIntent = new Intent(this, HelpActivity.class);
			startActivity(helpIntent);
			return true;
		case 7: // About.
			Intent aboutIntent = new Intent(this, AboutActivity.class);
			startActivity(aboutIntent);
			return true;
		case 8: // Rating.
			
			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.example.constitution_ua"));
			startActivity(intent);
			return true;
			
    	case 9: // Exit.
    		// Opens dialog id 1 through onCreateDialog.
    		showDialog(1);
			return true;
    		
    	// Any id not added in onCreateOptionsMenu, which includes the Up button enabled there,
    	// ends the activity.
    	default:
    		finish();
			return false;
		}
		return false;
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
		
		// Another instance changed the statics; rebuild them from this instance's copies so
		// indexes match this section again.
		if(firstId != firstIdCopy){
			firstId = firstIdCopy;
			articleCount = articleCountCopy;
			bookmarks = new int[bookmarkCopy.length];
			for(int i=0; i < bookmarkCopy.length; i++){
				bookmarks[i] = bookmarkCopy[i];
			}
			currentIndex = currentIndexCopy;
		}
		// bookmarkItem is null until the options menu has been built.
		if(bookmarkItem != null){
			if(bookmarks[currentIndex] == 1){
				bookmarkItem.setIcon(nightTheme ? R.drawable.ic_bookmark_l_r : R.drawable.ic_bookmark_d_r);
			}else{
				bookmarkItem.setIcon(nightTheme ? R.drawable.ic_bookmark_l : R.drawable.ic_bookmark_d);
			}
		}
		// Change theme.
		if(nightThemeApplied != AppSettings.nightMode){
			nightThemeApplied = AppSettings.nightMode;
			finish();
    		Intent intent = getIntent();
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The restarted instance reads id_article in onCreate and reopens at the same article,
            // e.g. page 3 with firstId 20 passes 23.
            intent.putExtra("id_article", currentIndex+firstId);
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
		// Any exception from super.onStart is caught and dropped, so the activity continues.
		try {
			super.onStart();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
