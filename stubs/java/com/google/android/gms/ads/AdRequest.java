/* Stand-in for Google Mobile Ads' AdRequest (the ad service is not rebuilt here): an empty request, made only through its Builder. */
package com.google.android.gms.ads;

/**
 * A request for an ad. It carries nothing; it is made with {@code new AdRequest.Builder().build()}.
 */
public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an {@link AdRequest}.
     */
    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
