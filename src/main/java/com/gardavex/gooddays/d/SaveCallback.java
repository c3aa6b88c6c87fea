package com.gardavex.gooddays.d;

/**
 * Callback pair for a save, with onStart before onEnd.
 */
public interface SaveCallback {

    void onStart();

    void onEnd();
}
