// Stand-in for the Google Mobile Ads SDK: an ad request.
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a load that found no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
