/*
 * Confirming asks the LargeSquareSettingFragment host for storage permissions under code 102,
 * which PhotoCropFragment answers by opening the photo picker; cancelling does nothing.
 */
package com.gardavex.gooddays.widget.rectangle;

import com.gardavex.gooddays.callback.LoadCallback;

class PhotoPickerGrantAlt implements LoadCallback {

    final LargeSquareSettingFragment host;

    PhotoPickerGrantAlt(LargeSquareSettingFragment host) {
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
