/* Stand-in for the ad SDK's error: a code and a message. */
package com.ec.union.ad.sdk.platform;

public class ECAdError {
    public final int code;
    public final String message;

    public ECAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getErrorMsg() {
        return message;
    }

    @Override
    public String toString() {
        return "ECAdError{code=" + code + ", message=" + message + "}";
    }
}
