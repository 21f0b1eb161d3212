/*
 * Binds rows of the section list. Each row shows the section title, its text and the range of
 * article numbers from min_art to max_art. A row whose text is a single space is drawn as a
 * heading instead: the title moves to the middle view at a larger size, and the other two views
 * shrink to 4 sp newlines. Text sizes are derived from AppSettings.fontSize, and the navigation
 * icon follows night mode.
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
 * Cursor adapter for the list of sections with their article ranges.
 */
public final class SectionCursorAdapter extends SimpleCursorAdapter {
	
	/**
	 * Set only by the constructor to my_list_item_main, so the check in bindView holds for every
	 * row and newView always inflates that layout.
	 */
	private int layoutId;
	final String logTag = "myLogs";
	/**
	 * Constructor.
	 * 
	 * @param context the context
	 * @param cursor the cursor pointing to records with data to bind to UI
	 * @param from values linked to db columns
	 * @param to views to bind data to
	 */
	public SectionCursorAdapter(Context context, Cursor cursor, String[] from, int[] to) {
		super(context, R.layout.my_list_item_main, cursor, from, to);
		
		this.layoutId = R.layout.my_list_item_main;

	}
	
    @Override
    public final void bindView(final View view, final Context context, final Cursor cursor) {    	
    	if (layoutId == R.layout.my_list_item_main) {
    		
            String section_title = cursor.getString(cursor.getColumnIndex(AppSettings.getSectionTitleColumn()));
            String section_text = cursor.getString(cursor.getColumnIndex(AppSettings.getSectionTextColumn()));
            // The article bounds are read as strings, so the comparisons below are text
            // comparisons, not numeric ones.
            String min_art = cursor.getString(cursor.getColumnIndex("min_art"));
            String max_art = cursor.getString(cursor.getColumnIndex("max_art"));
            
            TextView tv = (TextView) view.findViewById(R.id.text_title_m);
            // Title sizes are relative to the base size; with the default 18 the title is 20 sp
            // and the text and range lines are 17 sp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSettings.fontSize+2);
            tv.setTypeface(TypefaceLoader.loadTypeface(context, AppSettings.fontPath));
            tv.setText(section_title);

            // equalsIgnoreCase(" ") is true only for exactly one space, which marks a heading row.
            if(!section_text.equalsIgnoreCase(" ")){
            	tv = (TextView) view.findViewById(R.id.text_section_m);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSettings.fontSize-1);
                tv.setTypeface(TypefaceLoader.loadTypeface(context, AppSettings.fontPath));
                tv.setText(section_text);

            	tv = (TextView) view.findViewById(R.id.text_articles_m);
            	String articleRange;
            	// For example, min "1" and max "5" give "( ст. 1 - 5 )", both "7" give "( ст. 7
            	// )", and both "162" give "(---)". Because contentEquals compares text, "5" and
            	// "05" count as different.
            	if (!min_art.contentEquals(max_art)){
            		articleRange ="( ст. "+min_art+" - "+max_art+" )";
            	}
            	else if (!min_art.equalsIgnoreCase("162")){
            		articleRange = "( ст. "+min_art+" )";
            	}
            	else{
            		articleRange = "(---)";
            	}       	
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSettings.fontSize-1);
                tv.setTypeface(TypefaceLoader.loadTypeface(context, AppSettings.fontPath));
                tv.setText(articleRange);
            }
            else{
            	tv = (TextView) view.findViewById(R.id.text_title_m);
                // In a heading row the outer views hold a 4 sp newline, which acts as small
                // spacing around the title shown in the middle view.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,4);
                tv.setText("\n");

            	tv = (TextView) view.findViewById(R.id.text_section_m);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSettings.fontSize+2);
                tv.setText(section_title);

            	tv = (TextView) view.findViewById(R.id.text_articles_m);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,4);
                tv.setText("\n");            	
            }
            
            
            // Light icon for night mode, dark icon otherwise, matching ArticleCursorAdapter.
            ImageView iv = (ImageView) view.findViewById(R.id.img_navigation_m);
            if(AppSettings.nightMode){
            	iv.setImageResource(R.drawable.ic_navigation_l); 
            }
            else{
            	iv.setImageResource(R.drawable.ic_navigation_d); 
            }
        }
    }
    
    @Override
    public final View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		// Only one layout is used, so any recycled view passed to bindView already has all three
		// text views and the icon.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    	
		return inflater.inflate(layoutId, parent, false);
    }

}
