package com.gardavex.gooddays.d;

/**
 * Callback pair for a load, with onStart before onEnd.
 */
public interface LoadCallback {

    void onStart();

    void onEnd();
}
