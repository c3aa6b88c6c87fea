/*
 * Single-method listener notified when some work has finished.
 */
package com.gardavex.gooddays.callback;

public interface DoneCallback {

    void onDone();
}
