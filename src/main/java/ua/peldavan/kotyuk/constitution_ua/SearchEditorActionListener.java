/*
 * Runs the same search as SearchClickListener when Enter is pressed in the search field. Only
 * calls that carry a KeyEvent with KEYCODE_ENTER are handled, and input needs three or more
 * characters. Every path returns false, so the framework's default handling of the editor action
 * still runs.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity activity;
    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event){
        // IME action buttons such as Search or Done deliver a null event with the action in
        // actionId, so those presses fall through to return false without searching.
        if (event != null) {
            if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                // search only for queries longer than two characters
                if(activity.searchInput.getText().length()>2){
                    SearchActivity.searchQuery = activity.searchInput.getText().toString();
                    SearchActivity.searchTerms[0] = activity.searchInput.getText().toString();
                    SearchActivity.trim_search_query(SearchActivity.searchTerms[0]);
                    // The whole raw input is searched, the same value stored as searchTerms[0].
                    activity.search(SearchActivity.searchTerms[0]);
                    activity.searchPerformed = true;
                }
                else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.search_error), Toast.LENGTH_SHORT).show();
                    }
            }
            // Returned for any key event, including non-Enter keys, so the event is never consumed
            // here.
            return false;
        }
        return false;
    }
}
