/*
 * Opens ArticleActivity for a tapped search result. It looks up the article's section through the
 * activity's ArticleDatabase, then passes the article id as "id_article" and the section id as
 * "id". Section 1 is used when the lookup finds no row.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;
    SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(final AdapterView av, final View view, final int position, final long id) {
    	// Default section used when the lookup finds no row.
    	int sectionId=1;
        // The cursor is put on the activity, replacing any earlier result, and closed once read.
        activity.resultCursor = activity.articleDatabase.getArticleSection((int) id);
        
        if(activity.resultCursor.moveToFirst()) {
            try{
            	// The section id is read from the id_section column of the lookup's first row.
            	sectionId= activity.resultCursor.getInt(activity.resultCursor.getColumnIndex("id_section"));
            	}catch (NumberFormatException e) {}
        }
        else{
    		sectionId= 1;}
        // Closed right after reading, since only the section id is needed from it.
        activity.resultCursor.close();
    	
        Intent intent=new Intent(av.getContext(), ArticleActivity.class);
        
        intent.putExtra("id_article", (int) id);
        // Here the "id" extra holds a section id, while ArticleClickListener sends a row id under
        // the same key.
        intent.putExtra("id", sectionId);
        
    	activity.startActivity(intent);
    }
}
