/*
 * Stand-in for the Google Mobile Ads SDK, which no registry reached here serves: only the members
 * that the app calls. It never contacts an ad network.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
