package com.gardavex.gooddays.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.gardavex.gooddays.d.SaveCallback;

import f.a0;
import f.b0;
import f.w;
import f.x;
import f.z;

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

        // A leading digit 1..9 keeps the id from starting with zero.
        String s = String.valueOf((int)((Math.random() * 9 + 1)));

        UUID uuid = UUID.randomUUID();

        int num = uuid.toString().hashCode();

        // Integer.MIN_VALUE stays negative here, so the formatted part can carry a minus sign.
        num = num < 0 ? -num : num;

        // Pads to at least 14 digits. An int has at most 10 digits, so the padding always applies.
        s += String.format(Locale.getDefault(), "%014d", num);

        return s;
    }

    /**
     * 获取保存在手机本地的 uuid
     * 如果 SharedPreferences 中没有保存uuid ，将返回字符串 "null"
     */
    public static String getUuid(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("sharedPreferences", 0);

        // Returns "null" until saveUuid has run, and reports are then sent with that userId.
        String uuid = preferences.getString("uuid", "null");
        return uuid;
    }

    public static void reportEvent(Context context, int eventType, String remark) {


        // Network work runs off the calling thread. The JSON body is built before the request.
        new Thread(() -> {

            w mediaType = w.b("application/json;charset=utf-8");

            JSONObject jsonObject = new JSONObject();

            String model = Build.MODEL != null ? Build.MODEL : "null";
            // Model order and separators differ from the callback overload.
            String fullRemark = remark != null ? remark + "/Google/" + model : "Google/" + model;

            try {
                jsonObject.put("userId", getUuid(context));
                jsonObject.put("eventType", eventType);
                jsonObject.put("remark", fullRemark);
                jsonObject.put("timeStamp", System.currentTimeMillis());

            } catch (JSONException e) {
                e.printStackTrace();
            }


            a0 requestBody = a0.a(mediaType, String.valueOf(jsonObject));

            z.a_2 builder = new z.a_2();
            builder.b("http://203.0.113.10:8080/eventLoggerCounter/save");
            builder.a(requestBody);

            z request = builder.a();

            x client = new x();

            // Both outcomes are ignored.
            client.a(request).a(new f.f_2() {
                @Override
                public void a(f.e_2 call, b0 response) {

                }

                @Override
                public void a(f.e_2 call, IOException e) {

                }
            });


        }).start();
    }

    public static void reportEvent(Context context, int eventType, String remark, SaveCallback callback) {


        new Thread(() -> {

            w mediaType = w.b("application/json;charset=utf-8");

            JSONObject jsonObject = new JSONObject();

            String model = Build.MODEL != null ? Build.MODEL : "null";
            String fullRemark = remark != null ? remark + "/" + model + "/Google" : model + "/Google";

            try {
                jsonObject.put("userId", getUuid(context));
                jsonObject.put("eventType", eventType);
                jsonObject.put("remark", fullRemark);
                jsonObject.put("timeStamp", System.currentTimeMillis());

            } catch (JSONException e) {
                e.printStackTrace();
            }


            a0 requestBody = a0.a(mediaType, String.valueOf(jsonObject));

            z.a_2 builder = new z.a_2();
            builder.b("http://203.0.113.10:8080/eventLoggerCounter/save");
            builder.a(requestBody);

            z request = builder.a();

            x client = new x();

            // Success calls onStart and an IOException calls onEnd. A non-2xx response still
            // counts as success.
            client.a(request).a(new f.f_2() {
                @Override
                public void a(f.e_2 call, b0 response) {
                    // Runs on the HTTP client's thread, not the main thread.
                    callback.onStart();
                }

                @Override
                public void a(f.e_2 call, IOException e) {
                    callback.onEnd();
                }
            });


        }).start();



    }

    /**
     * 保存一个随机的 uuid 字符串
     */
    public static void saveUuid(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("sharedPreferences", 0);

        SharedPreferences.Editor editor = preferences.edit();
        // Each call replaces any saved id with a new one.
        editor.putString("uuid", generateUuid());
        editor.apply();
    }

}
