package com.gardavex.gooddays.callback;

/**
 * Callback pair for a save, with onStart before onEnd.
 */
public interface SaveCallback {

    void onStart();

    void onEnd();
}
