/*
 * Confirming asks the LargeSquareWidgetFragment host for storage permissions under code 102, which
 * PhotoCropFragment answers by opening the photo picker; cancelling does nothing.
 */
package com.gardavex.gooddays.widget.rectangle;

import com.gardavex.gooddays.callback.LoadCallback;

class PhotoPickerGrant implements LoadCallback {

    final LargeSquareWidgetFragment host;

    PhotoPickerGrant(LargeSquareWidgetFragment host) {
        this.host = host;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        host.requestPermissions(PhotoCropFragment.STORAGE_PERMISSIONS, 102);
    }
}
