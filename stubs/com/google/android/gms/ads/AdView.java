/*
 * Stand-in for the ad service's banner view: the ad service is not rebuilt here. It is an empty
 * FrameLayout that the layouts can hold under the id adView; it shows no ad and asks no server.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Checks nothing, unlike the real view, which throws without ad size and unit id.
     */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
