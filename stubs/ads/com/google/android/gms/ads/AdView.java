/*
 * Stand-in for the Google Mobile Ads SDK, which no registry reached here serves: only the members
 * that the app calls. It never contacts an ad network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Banner: after loadAd it shows a plain placeholder with a word on it, and a tap on it counts as
 * the user leaving the app for the ad.
 */
public class AdView extends TextView {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fills the placeholder at once, whereas the real AdView loads an ad asynchronously.
     */
    public void loadAd(AdRequest adRequest) {
        setText("Iklan");
        setTextColor(Color.BLACK);
        setBackgroundColor(0xFFFFC107);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                adListener.onAdLeftApplication();
            }
        });
    }
}
