package com.gardavex.gooddays.callback;

/**
 * Callback pair for a load, with onStart before onEnd.
 */
public interface LoadCallback {

    void onStart();

    void onEnd();
}
