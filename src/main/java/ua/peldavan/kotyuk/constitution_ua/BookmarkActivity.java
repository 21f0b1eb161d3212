/*
 * Lists every bookmarked article with a checkbox and removes the checked ones. onCreate builds the
 * row labels and article ids from the bookmark cursor and records the row count in
 * AppSettings.mode. onClick clears the checked bookmarks in the database and in ArticleActivity's
 * shared flags, then restarts itself to show the shorter list. onResume also restarts when
 * AppSettings.mode no longer equals the list length, which happens after ArticleActivity toggles a
 * bookmark.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Bookmark activity.
 */
public class BookmarkActivity extends SherlockActivity {

	ArticleDatabase dbHelper = null;

	ListView bookmarkList;
	
	BookmarkAdapter adapter;
	
	Cursor cursor;

	/**
	 * Row texts, parallel to articleIds and checked by index.
	 */
	String[] labels;
	
	int[] articleIds;
	
	/**
	 * Checkbox state per row, shared with BookmarkAdapter and saved under "mas_check".
	 */
	boolean[] checked;
	
	final String logTag = "myLogs";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(AppSettings.nightMode){
			this.setTheme(R.style.Theme_Sherlock);
		}else{
			this.setTheme(R.style.Theme_Sherlock_Light);
		}
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bookmarks);
		
		bookmarkList = (ListView) findViewById(R.id.listView2);
		
		dbHelper = new ArticleDatabase(this);
		dbHelper.open();
		
		cursor = dbHelper.getBookmarkCursor();
		startManagingCursor(cursor); 
		
		int size = cursor.getCount();
		labels = new String[size];
		articleIds = new int[size];
		checked = new boolean[size];
		
		// The row count this list was built from; onResume rebuilds the list when the value
		// changes.
		AppSettings.mode = size;
		
		try{
			// On first launch savedInstanceState is null, so the exception is caught and all boxes
			// start unchecked. A restored array of the list's size replaces the fresh one.
			boolean savedChecks[] = savedInstanceState.getBooleanArray("mas_check");
			if(savedChecks != null && savedChecks.length == size){
				checked = savedChecks;
			}
		}catch(Exception e){
			
			e.toString();
			
		}
		int c = 0;
		if (cursor.moveToFirst()) {
			do {
				String text = "";
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				int id2 = cursor.getInt(cursor.getColumnIndex("id2"));
				String title = cursor.getString(cursor.getColumnIndex(AppSettings.getSectionTitleColumn()));
				String desc = cursor.getString(cursor.getColumnIndex(AppSettings.getSectionTextColumn()));
				text = title + "  " + desc;
				// The article label line is added only for ids below 162.
				if(id < 162){
					text = text + " \n" + AppSettings.getArticleLabel()+" " + id2 + ".";
				}
				labels[c] = text;
				articleIds[c] = id;
				c++;
			} while (cursor.moveToNext());
		}
		
		// The adapter receives the checked array, so its ticks are the ones onClick reads.
		adapter = new BookmarkAdapter(this, labels, checked);
		bookmarkList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		bookmarkList.setAdapter(adapter);
		bookmarkList.setOnItemClickListener(new BookmarkItemClickListener(this));
		
		CheckBox checkBoxAll = (CheckBox) findViewById(R.id.checkBoxBookmarks);
		checkBoxAll.setOnClickListener(new SelectAllCheckListener(this));
		
		
	}
	
	/**
	 * Removes the checked bookmarks.
	 */
	public void onClick(View v) { 
		int count = 0;
		        for (int i = 0; i < checked.length; i++) {
		            if (checked[i]) {
		            	int pos = articleIds[i];
		            	// The SQL is built by concatenating the integer id read from the cursor.
		            	String sql = "UPDATE article SET bookmark=0 WHERE _id=" + pos+"; ";
		            	dbHelper.executeSql(sql);
		            	count++;
		            	if(ArticleActivity.bookmarks != null){
		            		// Mirrors the change into an open article view when the id falls in
		            		// its range, e.g. id 25 with firstId 20 clears slot 5 if articleCount
		            		// exceeds 5.
		            		int p = pos - ArticleActivity.firstId;
		            		if(p >= 0 && p < ArticleActivity.articleCount){
		            			ArticleActivity.bookmarks[p] = 0;
		            		}
		            	}
		            }
		        }
		        if(count > 0){
		        	// Number of bookmarks left; the restarted activity recounts them in onCreate.
		        	AppSettings.mode = checked.length - count;
		        	finish();
		        	Intent intent = new Intent(this, BookmarkActivity.class);
		    		startActivity(intent);
		        }else{
		        	// Shown when nothing was checked.
		        	Toast.makeText(this, getResources().getString(R.string.bookmark_error), Toast.LENGTH_SHORT).show();
		        }
		
	}
	
	/** Back action Bar. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dbHelper != null){
			dbHelper.close();
		}
		if(cursor != null){
			cursor.close();
		}
	}
	
	/**
	 * Back action bar.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		return true;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Any change to mode elsewhere, such as ArticleActivity's toggle, means the list may be
		// stale, so it is rebuilt.
		if(AppSettings.mode != articleIds.length){
			finish();
        	Intent intent = new Intent(this, BookmarkActivity.class);
    		startActivity(intent);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Restored in onCreate only when the saved array has the same length as the new list.
		bundle.putBooleanArray("mas_check", adapter.checked);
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
