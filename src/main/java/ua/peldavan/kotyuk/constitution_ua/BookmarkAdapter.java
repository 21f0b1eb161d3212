/*
 * Lists bookmark titles, each with a checkbox. The checked array is stored by reference, not
 * copied, and BookmarkCheckListener writes into it on each click, so whoever passed the array can
 * read the user's choices from it. getView inflates a fresh row on every call and sets font, title
 * and box state from the two arrays at that position.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

public final class BookmarkAdapter extends ArrayAdapter {
	/**
	 * Package-private so BookmarkCheckListener can write into it. It is indexed by the same
	 * position as titles, so both arrays need the same length.
	 */
	boolean[] checked;
    private final Context context;
    private final String[] titles;
    
    public BookmarkAdapter(final Context context, final String[] titles, final boolean[] checked) {
        super(context, R.layout.my_bookmark_item, titles);
        this.checked=checked;
        this.context      = context;
        this.titles = titles;
    }

    @Override
    public final View getView(final int position, final View myView, final ViewGroup myParent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call; the recycled view passed in is not reused.
        View v = inflater.inflate(R.layout.my_bookmark_item, myParent, false);
        // set up the ViewHolder
        BookmarkViewHolder vHolder = new BookmarkViewHolder(this);

        // cache the views
        vHolder.titleView = (TextView) v.findViewById(R.id.textView_bkm);
        vHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSettings.fontSize);
        vHolder.titleView.setTypeface(TypefaceLoader.loadTypeface(context, AppSettings.fontPath));
        vHolder.titleView.setText(titles[position]);
        
    	vHolder.checkBox = (CheckBox) v.findViewById(R.id.checkBox_bkm);
        // The box state is restored from the array each time, so a row that scrolls back into view
        // shows the stored choice.
        vHolder.checkBox.setChecked(checked[position]);
        // Each listener captures this row's position, which is the index it later writes.
        vHolder.checkBox.setOnClickListener(new BookmarkCheckListener(this,position));      
        
        return v;
    }
   
}
