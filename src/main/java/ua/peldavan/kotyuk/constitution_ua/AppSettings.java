/*
 * Process-wide settings kept in mutable static fields, which the adapters and the article fragment
 * read directly each time they style text. It also provides getters for the database column names
 * and the article label used in displayed text.
 */
package ua.peldavan.kotyuk.constitution_ua;

public final class AppSettings {
    public static String language = "uk_UA";
		public static String fontPath = "fonts/Roboto-Regular.ttf";
    	public static float fontSize = 18.0f;
    	public static boolean nightMode = false;
    	public static int mode = 0;


    public static void ResetLanguage(){
    	language = "uk_UA";
    }

    
    /**
     * The column getters ignore the language field and return the same Ukrainian column names
     * whatever it holds.
     */
    public static String getSectionTextColumn(){
        	return "s_text_ua";
        }
        
        public static String getSectionTitleColumn(){
        	return "s_title_ua";
        }
        
        public static String getArticleTextColumn(){
        	return "a_text_ua";
        }
        
        public static String getArticleLabel(){
        	return "Стаття";
        }
}
