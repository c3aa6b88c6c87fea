/*
 * Turns a launch intent carrying a package name and a model id into a jump to an app page, then
 * closes itself. When the "dl" flag and a browser package ("bk") are both present, it builds an
 * https URL from decoded settings fragments and schedules a browser intent. Otherwise it formats a
 * market URL from decoded settings and starts it at once. If either path throws, it falls back to
 * a plain market details URI. Each path reports an event and records the jump through the model
 * looked up by id, and the activity finishes either in handleIntent or, at the latest, in onPause.
 */
package com.ss.android.downloadlib.activity;

import sdk.common.core.util.CommonUtils;
import sdk.download.core.api.config.model.SdkInfo;
import sdk.download.core.impl.base.model.ModelManager;
import sdk.download.core.impl.base.model.NativeModel;
import sdk.download.core.impl.base.model.JumpResult;
import sdk.download.core.impl.base.GlobalInfo;
import sdk.download.core.impl.EventDispatcher;
import sdk.download.core.impl.GlobalHandler;
import sdk.download.core.impl.util.BrowserJumpTask;
import sdk.download.core.impl.util.JumpPendingTask;
import sdk.download.core.impl.util.JumpHelper;
import sdk.download.core.impl.util.MarketJumpTask;
import sdk.download.core.impl.util.ToolUtils;
import sdk.download.core.impl.DelayScheduler;
import sdk.download.core.engine.common.market.MarketHelper;
import sdk.download.core.engine.common.market.RomUtils;
import sdk.download.core.engine.common.ActivityUtils;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONObject;

public class JumpKllkActivity extends TTDelegateActivity {
    @Override
    public void handleIntent() {
        DelayScheduler scheduler;
        // Reports each early exit here, so a launch with missing extras leaves a trace before the
        // activity closes.
        DelayScheduler.Monitor monitor = DelayScheduler.Monitor.Holder.INSTANCE;
        Intent intent = getIntent();
        if (intent == null) {
            monitor.report(true, "handleIntent is null");
            ActivityUtils.finishSafely(this);
            return;
        }
        String stringExtra = intent.getStringExtra("p");
        long longExtra = intent.getLongExtra("id", 0) ;
        // An id of 0 is the getLongExtra default, so it counts as missing in the same way as an
        // empty or null package.
        if (TextUtils.isEmpty(stringExtra) || longExtra == 0) {
            monitor.report(true, "getPackage or id is null");
            ActivityUtils.finishSafely(this);
            return;
        }
        boolean booleanExtra = intent.getBooleanExtra("dl", false) ;
        String stringExtra2 = intent.getStringExtra("bk") ;
        // Both conditions must hold to take the browser path; with "dl" true but no browser
        // package, the market path below is used.
        if (booleanExtra & (!TextUtils.isEmpty(stringExtra2))) {
            // Assigned before the try so that the market fallback in the catch block can schedule
            // on the same scheduler.
            scheduler = DelayScheduler.Holder.INSTANCE;
            JSONObject jSONObject = new JSONObject();
            NativeModel model = ModelManager.Holder.INSTANCE.getModel(longExtra);
            try {
                JSONObject settings = GlobalInfo.getSettings();
                String optString = settings.optString("s");
                // Each settings fragment is decoded with the key stored under "s", and the results
                // are concatenated after the scheme in order. The package query is appended last,
                // e.g. "p" = com.example.app ends the URL with "pkg=com.example.app&dl=true".
                String urlPart1 = CommonUtils.decode(settings.optString("br"), optString);
                String urlPart2 = CommonUtils.decode(settings.optString("bs_1"), optString);
                String urlPart3 = CommonUtils.decode(settings.optString("bs_2"), optString);
                String urlPart4 = CommonUtils.decode(settings.optString("bs_3"), optString);
                String urlPart5 = CommonUtils.decode(settings.optString("bt"), optString);
                String urlPart6 = CommonUtils.decode(settings.optString("bu"), optString);
                StringBuilder sb = new StringBuilder("https://");
                sb.append(urlPart1);
                sb.append(urlPart2);
                sb.append(urlPart3);
                sb.append(urlPart4);
                sb.append(urlPart5);
                sb.append(urlPart6);
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                // Pins the view intent to the package passed as "bk", so only that app can handle
                // the URL.
                intent2.setPackage(stringExtra2);
                sb.append("pkg=" + stringExtra);
                sb.append("&dl=true");
                ToolUtils.putSafe(jSONObject, "dl", Boolean.TRUE);
                intent2.setData(Uri.parse(sb.toString()));
                intent2.putExtra("start_only_for_android", true) ;
                // Defaults to 1000 ms. A positive delay also posts JumpPendingTask to the main
                // handler right away, ahead of the browser task. With 0 or less, only the browser
                // task is posted, with that delay.
                long optLong = GlobalInfo.getSettings().optLong("oppo_browser_jump_delay", 1000) ;
                if (optLong > 0) {
                    GlobalHandler.getInstance().handler.post(new JumpPendingTask());
                }
                scheduler.postDelayed(new BrowserJumpTask(this, intent2), optLong);
                EventDispatcher.JumpEvents.sendEvent("am_kllk3", jSONObject, model, true);
                // Recorded with -1 and 7, where the fallback below passes 2 and 7 and the market
                // URI in place of the built URL.
                JumpHelper.recordJump(model, jSONObject, -1, 7, sb.toString());
            }
            catch (Exception e) {
                // Fall back to the market details page of the package
                Context context = GlobalInfo.getContext();
                // Any exception in building or scheduling the browser jump lands here. The URI
                // needs only the package, so it works even when the settings could not be decoded.
                Uri uri = Uri.parse("market://details?id=" + stringExtra);
                JumpResult result;
                // Result codes in this block: (6,12) when there is no context or the URI is
                // invalid, (6,13) when nothing resolves the intent, (6,14) on an exception, (6,25)
                // for a forced failure, and (5) once the jump is scheduled.
                if (context != null && CommonUtils.isValidUri(uri)) {
                    try {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                        if (!ToolUtils.isIntentAvailable(context, marketIntent)) {
                            result = new JumpResult(6, 13);
                        } else {
                            // The intent is pinned to the ROM's market only if that package is
                            // installed; otherwise intent resolution picks the handler.
                            String marketPackage = RomUtils.getMarketPackage();
                            if (ToolUtils.isInstalled(context, marketPackage)) {
                                marketIntent.setPackage(marketPackage);
                            }
                            // The new-task flag is needed because the intent is started from the
                            // application context rather than from this activity.
                            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            boolean forceFail = false;
                            // The test setting can turn this into a reported failure with code
                            // (6,25) without scheduling anything.
                            if (DownloadSetting.global().optInt("test_jump_market_failed") == 1) {
                                if (GlobalInfo.sdkInfo == null) {
                                    SdkInfo.Builder builder = new SdkInfo.Builder();
                                    GlobalInfo.sdkInfo = new SdkInfo(builder);
                                }
                                Objects.requireNonNull(GlobalInfo.sdkInfo);
                                forceFail = "local_test".equals(null);
                            }
                            if (forceFail) {
                                monitor.report(false, "jump market error");
                                result = new JumpResult(6, 25);
                            } else {
                                marketIntent.putExtra("start_only_for_android", true);
                                // Defaults to 1000 ms. Result (5) is recorded as soon as the task
                                // is queued, before the market is actually started.
                                long marketDelay = GlobalInfo.getSettings().optLong("market_jump_delay", 1000L);
                                scheduler.postDelayed(new MarketJumpTask(context, marketIntent), marketDelay);
                                result = new JumpResult(5);
                            }
                        }
                    } catch (Exception ex) {
                        result = new JumpResult(6, 14);
                    }
                } else {
                    result = new JumpResult(6, 12);
                }
                EventDispatcher.JumpEvents.sendJumpResult(result, model, true);
                JumpHelper.recordJump(model, jSONObject, 2, 7, "market://details?id=" + stringExtra);
            }
            // The browser path closes the activity whatever the outcome, even though the jump
            // itself may still be pending on the scheduler.
            ActivityUtils.finishSafely(this);
        } else {
            // Only the value 1 in setting "ab" enables this variant; missing or any other value
            // disables it.
            boolean abTest = GlobalInfo.getSettings().optInt("ab", 0) == 1;
            JSONObject jSONObject2 = new JSONObject();
            NativeModel model2 = ModelManager.Holder.INSTANCE.getModel(longExtra);
            try {
                JSONObject settings2 = GlobalInfo.getSettings();
                String optString2 = settings2.optString("s") ;
                // The decoded format string receives the package, formatArg and checkArg in that
                // order as its arguments.
                String urlFormat = CommonUtils.decode(settings2.optString("aa"), optString2) ;
                String checkArg = CommonUtils.decode(settings2.optString("ac"), optString2) ;
                String formatArg = CommonUtils.decode(settings2.optString("af"), optString2) ;
                // The result is stored as "mf" and decides whether the jump is recorded with -1 or
                // 3.
                boolean supported = MarketHelper.isSupported(settings2, this, checkArg) ;
                StringBuilder sb2 = new StringBuilder(String.format(urlFormat, stringExtra, formatArg, checkArg)) ;
                Intent intent3 = new Intent(Intent.ACTION_VIEW) ;
                String marketPackage = RomUtils.getMarketPackage() ;
                if (ToolUtils.isInstalled(this, marketPackage)) {
                    intent3.setPackage(marketPackage) ;
                }
                // With the variant on, a decoded suffix is appended and no task flags are set, so
                // the market opens from this activity's task. Otherwise NEW_TASK and CLEAR_TOP are
                // added.
                if (abTest) {
                    sb2.append(CommonUtils.decode(settings2.optString("ae"), optString2));
                } else {
                    intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
                }
                ToolUtils.putSafe(jSONObject2, "mf", supported);
                ToolUtils.putSafe(jSONObject2, "if", abTest);
                intent3.setData(Uri.parse(sb2.toString())) ;
                intent3.putExtra("start_only_for_android", true);
                // Unlike the browser path, this starts at once, so a failure to resolve the intent
                // throws into the fallback below.
                startActivity(intent3);
                EventDispatcher.JumpEvents.sendEvent("am_kllk2", jSONObject2, model2, true);
                if (supported) {
                    JumpHelper.recordJump(model2, jSONObject2, -1, 3, sb2.toString());
                } else {
                    JumpHelper.recordJump(model2, jSONObject2, 3, 3, sb2.toString());
                }
            }
            catch (Exception e) {
                // Uses the application context for the fallback and reports whatever result
                // openMarket returns.
                EventDispatcher.JumpEvents.sendJumpResult(JumpHelper.openMarket(GlobalInfo.getContext(), Uri.parse("market://details?id=" + stringExtra)), model2, true);
                JumpHelper.recordJump(model2, jSONObject2, 2, 3, "market://details?id=" + stringExtra);
            }
            // With the variant on, the activity stays open here and is closed by onPause once the
            // market covers it.
            if (!abTest) {
                ActivityUtils.finishSafely(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause() ;
        // Finishing on pause keeps this delegate activity from staying in the back stack after the
        // target app comes to the front.
        ActivityUtils.finishSafely(this) ;
    }
}
