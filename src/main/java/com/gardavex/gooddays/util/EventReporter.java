/*
 * Sends usage events as JSON POSTs over OkHttp and manages a locally stored install id. saveUuid
 * writes a random id under "uuid" in the "sharedPreferences" file, and getUuid reads it back.
 * Until an id is saved, reports carry the string "null" as userId. Both reportEvent overloads
 * start a thread that builds the body, reads the server URL from the same preferences file, and
 * enqueues the call asynchronously. Only the callback overload tells the caller how the call
 * ended.
 */
package com.gardavex.gooddays.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.gardavex.gooddays.callback.SaveCallback;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {

    /**
     * 生成 uuid 字符串
     * @return 由一位随机数字和14位补零的哈希值组成的 uuid 字符串
     */
    private static String generateUuid() {

        // Math.random()*9+1 lies in [1,10) and truncates to a digit from 1 to 9, so the id never
        // starts with 0.
        String s = String.valueOf((int)((Math.random() * 9 + 1)));

        UUID uuid = UUID.randomUUID();

        int num = uuid.toString().hashCode();

        num = num < 0 ? -num : num;

        // %014d zero-pads the hash to 14 digits; e.g. hash 12345 gives 00000000012345 after the
        // leading digit.
        s += String.format(Locale.getDefault(), "%014d", num);

        return s;
    }

    /**
     * 获取保存在手机本地的 uuid
     * 如果 SharedPreferences 中没有保存uuid ，将返回字符串 "null"
     */
    public static String getUuid(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);

        String uuid = preferences.getString("uuid", "null");
        return uuid;
    }

    public static void reportEvent(Context context, int eventType, String remark) {


        new Thread(() -> {

            MediaType mediaType = MediaType.parse("application/json;charset=utf-8");

            JSONObject jsonObject = new JSONObject();

            String model = Build.MODEL != null ? Build.MODEL : "null";
            // The device model and a fixed tag are appended to the remark; a null remark leaves
            // just the tag and model.
            String fullRemark = remark != null ? remark + "/Google/" + model : "Google/" + model;

            try {
                jsonObject.put("userId", getUuid(context));
                jsonObject.put("eventType", eventType);
                jsonObject.put("remark", fullRemark);
                jsonObject.put("timeStamp", System.currentTimeMillis());

            } catch (JSONException e) {
                // A failed put is only printed, and the request is still sent with the fields
                // already set.
                e.printStackTrace();
            }


            RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(jsonObject));

            Request.Builder builder = new Request.Builder();
            // The "event_server" preference can override the endpoint; otherwise the built-in URL
            // is used.
            builder.url(context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("event_server", "http://203.0.113.10:8080/eventLoggerCounter/save"));
            builder.post(requestBody);

            Request request = builder.build();

            OkHttpClient client = new OkHttpClient();

            // enqueue runs the call on OkHttp's dispatcher, so this thread ends at once; the
            // response is closed to free its connection, and failures are ignored.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onResponse(okhttp3.Call call, Response response) {
                    response.close();
                }

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {

                }
            });


        }).start();
    }

    public static void reportEvent(Context context, int eventType, String remark, SaveCallback callback) {


        new Thread(() -> {

            MediaType mediaType = MediaType.parse("application/json;charset=utf-8");

            JSONObject jsonObject = new JSONObject();

            String model = Build.MODEL != null ? Build.MODEL : "null";
            // Same fields as the other overload, but the model comes before the fixed tag.
            String fullRemark = remark != null ? remark + "/" + model + "/Google" : model + "/Google";

            try {
                jsonObject.put("userId", getUuid(context));
                jsonObject.put("eventType", eventType);
                jsonObject.put("remark", fullRemark);
                jsonObject.put("timeStamp", System.currentTimeMillis());

            } catch (JSONException e) {
                e.printStackTrace();
            }


            RequestBody requestBody = RequestBody.create(mediaType, String.valueOf(jsonObject));

            Request.Builder builder = new Request.Builder();
            builder.url(context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("event_server", "http://203.0.113.10:8080/eventLoggerCounter/save"));
            builder.post(requestBody);

            Request request = builder.build();

            OkHttpClient client = new OkHttpClient();

            // Success calls onSuccess and an IOException calls onFailure. A non-2xx response still
            // counts as success.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onResponse(okhttp3.Call call, Response response) {
                    callback.onSuccess();
                    response.close();
                }

                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    // Both callbacks run on an OkHttp background thread, not the main thread.
                    callback.onFailure();
                }
            });


        }).start();



    }

    /**
     * 保存一个随机的 uuid 字符串
     */
    public static void saveUuid(Context context) {

        // Each call replaces the stored id with a new random one; apply writes to disk
        // asynchronously.
        SharedPreferences preferences = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("uuid", generateUuid());
        editor.apply();
    }
}
