/*
 * Turns a confirmation from the load callback into a storage permission request on the host
 * fragment with request code 102; cancelling does nothing.
 */
package com.gardavex.gooddays.widget.rectangle;

import com.gardavex.gooddays.callback.LoadCallback;

class ConfirmAction implements LoadCallback {
    final RectangleSettingFragment2 host;

    ConfirmAction(RectangleSettingFragment2 host) {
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
