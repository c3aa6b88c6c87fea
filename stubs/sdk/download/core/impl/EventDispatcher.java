/*
 * Plain stand-in for a class of the ad SDK's download library, which is not rebuilt here: only the
 * members JumpKllkActivity calls. Ad events are not sent anywhere.
 */
package sdk.download.core.impl;

import org.json.JSONObject;

import sdk.download.core.impl.base.model.JumpResult;
import sdk.download.core.impl.base.model.NativeModel;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static final class JumpEvents {
        private JumpEvents() {
        }

        public static void sendEvent(String tag, JSONObject extra, NativeModel model, boolean market) {
        }

        public static void sendJumpResult(JumpResult result, NativeModel model, boolean market) {
        }
    }
}
