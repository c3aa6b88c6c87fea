package com.gardavex.gooddays.callback;

/**
 * Answer to a two-button dialog: cancel (also back) or confirm.
 */
public interface ConfirmCallback {

    void onCancel();

    void onConfirm();
}
