/*
 * Stand-in for Google Mobile Ads, which no registry here serves: only the members the activities
 * call. No ad is ever loaded or shown, so every screen takes its no-ad path.
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner: an empty view that takes no room. */
public class AdManagerAdView extends FrameLayout {
    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing, unlike the real banner.
     */
    public void loadAd(AdManagerAdRequest request) {
    }
}
