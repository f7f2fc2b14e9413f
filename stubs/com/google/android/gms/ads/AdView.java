// Stand-in for the Google Mobile Ads banner, an ad service that is not served here: a plain solid
// placeholder with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(0xFFFFD54F);
    }

    /**
     * Empty here; the real banner fetches ads.
     */
    public void loadAd(AdRequest request) {
    }
}
