// Part of the in-app billing stand-in (see IabHelper): the outcome of a billing call.
package com.talritia.netsdk.third.google;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message + " [" + IabHelper.getResponseDesc(response) + "]";
    }

    public int getResponse() { return response; }
    public String getMessage() { return message; }
    public boolean isSuccess() { return response == IabHelper.BILLING_RESPONSE_RESULT_OK; }
    public boolean isFailure() { return !isSuccess(); }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
