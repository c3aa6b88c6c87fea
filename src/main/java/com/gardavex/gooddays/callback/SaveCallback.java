package com.gardavex.gooddays.callback;

/**
 * Outcome of sending a report: the server answered, or the request failed.
 */
public interface SaveCallback {

    void onSuccess();

    void onFailure();
}
