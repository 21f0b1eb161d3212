/*
 * Groups a bookmark row's title and checkbox views with the adapter that created them;
 * BookmarkAdapter.getView fills both view fields.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.widget.CheckBox;
import android.widget.TextView;

final class BookmarkViewHolder {
	final BookmarkAdapter owner;
	BookmarkViewHolder(BookmarkAdapter owner){
		this.owner=owner;
		}
	protected TextView titleView;
	protected CheckBox checkBox;
}
