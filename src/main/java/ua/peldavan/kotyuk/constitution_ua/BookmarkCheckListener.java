/*
 * Copies a bookmark checkbox's new state into the adapter's checked array, at the row position
 * fixed when the listener was created.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.view.View;
import android.widget.CheckBox;

final class BookmarkCheckListener implements View.OnClickListener {
	final BookmarkAdapter adapter;
	private final int position;
	
	BookmarkCheckListener(BookmarkAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
    public final void onClick(final View v) {
        // A checkbox toggles before calling its click listener, so isChecked already gives the new
        // state.
        if (((CheckBox) v).isChecked()) {
            adapter.checked[position] = true;
        } else {
        	adapter.checked[position] = false;
        }
    }  
}
