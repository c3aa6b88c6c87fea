/*
 * When the user confirms the permission dialog, this asks PolaroidEditFragment for
 * PhotoCropFragment.STORAGE_PERMISSIONS with request code 103; cancelling does nothing.
 */
package com.gardavex.gooddays.widget.rectangle;

import com.gardavex.gooddays.callback.LoadCallback;

class CameraPermissionCallback implements LoadCallback {
    final PolaroidEditFragment fragment;

    CameraPermissionCallback(PolaroidEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Request code 103 is also used by the share flow of the other rectangle fragments, while
        // the photo-picker flow uses 102.
        fragment.requestPermissions(PhotoCropFragment.STORAGE_PERMISSIONS, 103);
    }
}
