/*
 * Opens ArticleActivity when a row in MainActivity's list is tapped, passing the tapped row's id
 * as an int extra named "id".
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ArticleClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	
	ArticleClickListener(MainActivity activity){
		this.activity = activity;
	}
	@Override
    public final void onItemClick(final AdapterView av, final View view, final int position,
								  final long id) {
        Intent intent = new Intent(av.getContext(), ArticleActivity.class);
        // The long row id is narrowed to int, so ids beyond the int range would wrap.
        intent.putExtra("id", (int) id);
    	// The activity is started through the stored MainActivity, not through the list's context.
    	activity.startActivity(intent);
    }
}
