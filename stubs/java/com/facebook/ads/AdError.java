/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): no ad is ever loaded or shown. */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
