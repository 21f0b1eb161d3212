/*
 * Caches Typeface objects by asset path in a static map, so each font file is read from assets
 * once per process. The list adapters and the article fragment all fetch their typeface through
 * it.
 */
package ua.peldavan.kotyuk.constitution_ua;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public final class TypefaceLoader {
    	// typefaces loaded from the assets, by path
    	private static Map typefaceCache = new HashMap();
    	public static Typeface loadTypeface(Context context, String path)
    	{
        if(!typefaceCache.containsKey(path))
        {
            // The context is used only on a cache miss; later calls with the same path return the
            // stored object and ignore the context.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), path);
            typefaceCache.put(path, typeface);
        }
        return (Typeface)typefaceCache.get(path);
    }
}
