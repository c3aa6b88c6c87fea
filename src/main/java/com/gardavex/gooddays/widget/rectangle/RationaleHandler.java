/*
 * Answers the permission dialog for the square settings screen: confirming requests the storage
 * permissions with request code 103, and cancelling does nothing.
 */
package com.gardavex.gooddays.widget.rectangle;

import com.gardavex.gooddays.callback.LoadCallback;

class RationaleHandler implements LoadCallback {
    final SquareSettingFragment fragment;

    RationaleHandler(SquareSettingFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        fragment.requestPermissions(PhotoCropFragment.STORAGE_PERMISSIONS, 103);
    }
};
