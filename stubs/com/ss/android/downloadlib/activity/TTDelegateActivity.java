/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls. The SDK initialisation that would set the SDK context is not rebuilt, so this
 * base sets it from the activity before handing the intent to handleIntent().
 */
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.os.Bundle;

import sdk.download.core.impl.base.GlobalInfo;

public class TTDelegateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalInfo.setContext(getApplicationContext());
        handleIntent();
    }

    public void handleIntent() {
    }
}
