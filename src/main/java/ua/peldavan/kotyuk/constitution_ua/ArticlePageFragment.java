/*
 * One page of the article pager. newInstance stores a page index in the fragment arguments, and
 * onCreate reads it back. onCreateView opens an ArticleDatabase, loads the article whose id is the
 * page index plus ArticleActivity.firstId, and shows the section heading followed by the article
 * text. When a search term is set, matches of the three SearchActivity.searchTerms are wrapped in
 * red font tags and rendered as HTML. The database and cursor opened in onCreateView stay open
 * until onDestroy closes them, and onResume reapplies font size and typeface so changed
 * AppSettings take effect.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

public final class ArticlePageFragment extends SherlockFragment {

    TextView pageView;
    TextView titleView;
    int pageNumber;
    /**
     * Kept open for the fragment's lifetime and closed in onDestroy.
     */
    Cursor cursor;
    ArticleDatabase database = null;

    
    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * page index travels in the arguments bundle and not in a constructor parameter.
     */
    public ArticlePageFragment()
	{
	}

    static ArticlePageFragment newInstance(int page) {
    	ArticlePageFragment pageFragment = new ArticlePageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("arg_page_number", page);
        pageFragment.setArguments(arguments);
        return pageFragment;

    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The arguments bundle is kept by the framework across recreation, so the index survives
        // even though the saved state is not used for it.
        pageNumber = getArguments().getInt("arg_page_number");
        if (savedInstanceState != null) {
            savedInstanceState.getInt("save_page_number");

        	}
    }
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
								   final Bundle savedInstanceState) {
    	
        // Inflated with a null parent, so the layout's root layout parameters are not applied from
        // a container.
        View view = inflater.inflate(R.layout.my_fragment_article, null);
        
        pageView = (TextView) view.findViewById(R.id.tvPage);
        pageView.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSettings.fontSize);
        pageView.setTypeface(TypefaceLoader.loadTypeface(inflater.getContext(), AppSettings.fontPath));
        
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        // The title view is fixed at 3 sp and does not follow AppSettings.fontSize.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,3);
        titleView.setTypeface(TypefaceLoader.loadTypeface(inflater.getContext(), AppSettings.fontPath));
        
        database = new ArticleDatabase(getActivity().getApplicationContext());
        database.open();
		
		// For example, page 0 with a firstId of 10 loads article 10; page 4 loads article 14.
		cursor = database.getArticle(pageNumber + ArticleActivity.firstId);

        String articleText = "";
        String sectionTitle = "";
        // If the cursor is null or empty, both strings stay empty and the page shows only a
        // newline.
        if((cursor != null)&& cursor.moveToFirst()) {
        try{
            sectionTitle = cursor.getString(cursor.getColumnIndex(AppSettings.getSectionTitleColumn()));
            sectionTitle = sectionTitle + "  " +
					cursor.getString(cursor.getColumnIndex(AppSettings.getSectionTextColumn()));
        	articleText = cursor.getString(cursor.getColumnIndex(AppSettings.
        			getArticleTextColumn()));	
        	
        	}catch (NumberFormatException e) {}
        }

			// highlight the search terms in the article text
			if (SearchActivity.searchTerms[0] != "") {
				// Newlines become <br> because Html.fromHtml treats plain newlines as whitespace
				// and would merge the paragraphs.
				String text = articleText.replace("\n", "<br>");
				// Exactly three terms are applied; String.replace is literal and case-sensitive,
				// so only exact-case matches are coloured.
				for (int i = 0; i < 3; i++) {
					String term = SearchActivity.searchTerms[i];
					text = text.replace(term, "<FONT COLOR=RED>" + term + "</FONT>");
				}
				Spanned sp = Html.fromHtml(text);
				// The heading is set as plain text, and only the article body is appended as
				// HTML-styled text.
				pageView.setText(sectionTitle + "\n");
				pageView.append(sp);
			} else {
				pageView.setText(sectionTitle + "\n");
				pageView.append(articleText);
			}

        return view;
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
		// Both resources opened in onCreateView are released here and not in onDestroyView.
		if(database!=null){
			database.close();
		}

        if(cursor!=null){
        	cursor.close();
        	}
    }

    @Override
    public final void onPause() {
        super.onPause();
    	
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        // Reapplied on every resume so a font size or font path changed in AppSettings while the
        // page was hidden shows when it returns.
        pageView.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppSettings.fontSize);
        	
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,3);
        titleView.setTypeface(TypefaceLoader.loadTypeface(getActivity().getApplicationContext(), AppSettings.fontPath));
        
        pageView.setTypeface(TypefaceLoader.loadTypeface(getActivity().getApplicationContext(), AppSettings.fontPath));
        
    }
    
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("save_page_number", pageNumber);
        
    	}
    
    @Override
    public final void onStart() {
        super.onStart();

    	}
    
    @Override
    public final void onStop() {
        super.onStop();

    }
    
    

}
