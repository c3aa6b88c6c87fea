/*
 * When the user confirms the permission dialog, this asks RectangleSettingFragment for
 * PhotoCropFragment.STORAGE_PERMISSIONS under request code 102; cancelling leaves everything
 * unchanged.
 */
package com.gardavex.gooddays.widget.rectangle;

import com.gardavex.gooddays.callback.LoadCallback;

class FrameStoragePermissionCallback implements LoadCallback {
    final RectangleSettingFragment fragment;

    FrameStoragePermissionCallback(RectangleSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Request code 102 tells this request apart from the 103 request that
        // FrameCameraPermissionCallback makes.
        fragment.requestPermissions(PhotoCropFragment.STORAGE_PERMISSIONS, 102);
    }
}
