// Stand-in for the Audience Network SDK: why a load failed.
package com.facebook.ads;

/**
 * This has no getErrorCode, unlike the SDK's AdError, which gives the code as well as the message.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
