package com.gardavex.gooddays.callback;

/**
 * Answer to a two-button dialog: cancel (also back) or confirm.
 */
public interface LoadCallback {

    void onCancel();

    void onConfirm();
}
