/*
 * When the user confirms the permission dialog, this asks RectangleSettingFragment2 for
 * PhotoCropFragment.STORAGE_PERMISSIONS under request code 103; cancelling leaves everything
 * unchanged.
 */
package com.gardavex.gooddays.widget.rectangle;

import com.gardavex.gooddays.callback.LoadCallback;

class StickerCameraPermissionCallback implements LoadCallback {
    final RectangleSettingFragment2 fragment;

    StickerCameraPermissionCallback(RectangleSettingFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Uses the same request code 103 as the other share-flow callbacks, but the request goes
        // to RectangleSettingFragment2.
        fragment.requestPermissions(PhotoCropFragment.STORAGE_PERMISSIONS, 103);
    }
}
