/*
 * When the user confirms the permission dialog, this asks PolaroidEditFragment for
 * PhotoCropFragment.STORAGE_PERMISSIONS with request code 102; cancelling does nothing.
 */
package com.gardavex.gooddays.widget.rectangle;

import com.gardavex.gooddays.callback.LoadCallback;

class StoragePermissionCallback implements LoadCallback {
    final PolaroidEditFragment fragment;

    StoragePermissionCallback(PolaroidEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Request code 102 belongs to the background-panel flow, unlike the 103 request made by
        // the share flow.
        fragment.requestPermissions(PhotoCropFragment.STORAGE_PERMISSIONS, 102);
    }
}
