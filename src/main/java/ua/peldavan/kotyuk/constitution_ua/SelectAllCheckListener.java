/*
 * Applies the bookmark screen's select-all box to the per-row flags in the activity's checked
 * array.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.view.View;
import android.widget.CheckBox;

final class SelectAllCheckListener implements View.OnClickListener {
	final BookmarkActivity activity;

	SelectAllCheckListener(BookmarkActivity activity) {
		this.activity = activity;
	}

	/** Every row takes the box's state, and the rows are drawn again to show it. */
	@Override
	public final void onClick(final View v) {
		boolean state = ((CheckBox) v).isChecked();
		// checked holds one entry per bookmark row, so an empty list leaves nothing to change.
		for (int i = 0; i < activity.checked.length; i++) {
			activity.checked[i] = state;
		}
		activity.adapter.notifyDataSetChanged();
	}
}
