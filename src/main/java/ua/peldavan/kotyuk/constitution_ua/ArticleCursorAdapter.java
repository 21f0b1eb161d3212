/*
 * Binds article rows from a cursor into my_list_item views. Each title is built from the section
 * title and section text columns, with an "Стаття N." line added for low ids. Font size and
 * typeface come from AppSettings on every bind, so changed settings show on rows bound later. The
 * navigation icon is chosen by night mode.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.content.Context;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * Cursor adapter for the list of articles.
 */
public final class ArticleCursorAdapter extends SimpleCursorAdapter {
	
	/**
	 * newView inflates this layout, and it matches the layout given to the superclass constructor.
	 */
	private int layoutId = R.layout.my_list_item;
	/**
	 * Constructor.
	 * 
	 * @param context the context
	 * @param cursor the cursor pointing to records with data to bind to UI
	 * @param from values linked to db columns
	 * @param to views to bind data to
	 */
	public ArticleCursorAdapter(final Context context, final Cursor cursor, final String[] from,
								final int[] to) {
		super(context, R.layout.my_list_item, cursor, from, to);
	}
	
    @Override
    public final void bindView(final View view, final Context context, final Cursor cursor) {

            // Columns are looked up by name through AppSettings, so the cursor must select the
            // section title column, the section text column and _id.
            String section_title = cursor.getString(cursor.getColumnIndex(AppSettings.
					getSectionTitleColumn()));
            String article_title = section_title + "   " +
					cursor.getString(cursor.getColumnIndex(AppSettings.
							getSectionTextColumn()));
            String label;
            // Only rows with _id below 162 get a second line; for example, _id 5 gives "\nСтаття
            // 5.", and _id 162 or higher gives no label.
            if (cursor.getInt(cursor.getColumnIndex("_id")) < 162){
            		label = "\n" + AppSettings.getArticleLabel() + " " + cursor.getInt
							(cursor.getColumnIndex("_id"))+".";}
            else {label = "";}
            
            article_title = article_title+label;
            TextView tv = (TextView) view.findViewById(R.id.text_title);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSettings.fontSize);
           	// The typeface comes from TypefaceLoader's cache, so the font asset is read once per
           	// path rather than on each bind.
           	tv.setTypeface(TypefaceLoader.loadTypeface(context, AppSettings.fontPath));
            tv.setText(article_title);

            ImageView iv = (ImageView) view.findViewById(R.id.img_navigation);
            // Light icon for night mode, dark icon otherwise.
            if(AppSettings.nightMode){
            	iv.setImageResource(R.drawable.ic_navigation_l); 
            }
            else{
            	iv.setImageResource(R.drawable.ic_navigation_d); 
            }

	}
    
    @Override
    public final View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		// newView only inflates an empty row; all content is set afterwards in bindView.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(layoutId, parent, false);
    }

}
