package ua.peldavan.kotyuk.constitution_ua;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceLoader {
    	// typefaces loaded from the assets, by path
    	private static Map typefaceCache = new HashMap();
    	/**
    	 * Each asset path is read from the assets once. Later calls with the same path return the
    	 * cached Typeface from the static map.
    	 */
    	public static Typeface loadTypeface(Context context, String s)
    	{
        if(!typefaceCache.containsKey(s))
        {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), s);
            typefaceCache.put(s, typeface);
        }
        return (Typeface)typefaceCache.get(s);
    }
}
