package com.gardavex.gooddays.d;

/**
 * Signals that an operation finished.
 */
public interface DoneCallback {

    void onDone();
}
