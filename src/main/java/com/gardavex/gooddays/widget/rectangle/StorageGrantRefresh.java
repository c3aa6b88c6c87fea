/*
 * Confirming asks the LargeSquareWidgetFragment host for storage permissions under code 103, which
 * PhotoCropFragment answers by running its actionCallback; cancelling does nothing.
 */
package com.gardavex.gooddays.widget.rectangle;

import com.gardavex.gooddays.callback.LoadCallback;

class StorageGrantRefresh implements LoadCallback {
    final LargeSquareWidgetFragment host;

    StorageGrantRefresh(LargeSquareWidgetFragment host) {
        this.host = host;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        host.requestPermissions(PhotoCropFragment.STORAGE_PERMISSIONS, 103);
    }
}
